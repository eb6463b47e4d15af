// Stand-in for Minecraft 1.21.5: Registry (intermediary class_2378), values stored by key.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_5321<T>, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        if (registry.entries.putIfAbsent(key, entry) != null) {
            throw new IllegalStateException("Duplicate registration for " + key);
        }
        return entry;
    }

    /** Host side: the value under a key, or null. */
    public T get(class_5321<T> key) {
        return entries.get(key);
    }
}
