// Stand-in for Minecraft 1.21.5: NbtCompound (intermediary class_2487). Stores values by key; each getter answers
// empty when the key is missing or holds another kind of value.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putBoolean. */
    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    /** putString. */
    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    /** putInt. */
    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    /** putLong. */
    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    /** put. */
    public class_2520 method_10566(String key, class_2520 element) {
        // Gives back the element just stored, whereas Minecraft's put gives back the element the
        // key held before, or null.
        values.put(key, element);
        return element;
    }

    /** contains. */
    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /** getKeys. */
    public Set<String> method_10541() {
        return values.keySet();
    }

    /** getBoolean. */
    public Optional<Boolean> method_10577(String key) {
        return get(key, Boolean.class);
    }

    /** getString. */
    public Optional<String> method_10558(String key) {
        return get(key, String.class);
    }

    /** getInt. */
    public Optional<Integer> method_10550(String key) {
        return get(key, Integer.class);
    }

    /** getLong. */
    public Optional<Long> method_10537(String key) {
        return get(key, Long.class);
    }

    /** getCompound. */
    public Optional<class_2487> method_10562(String key) {
        return get(key, class_2487.class);
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }
}
