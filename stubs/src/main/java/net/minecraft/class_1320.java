// Stand-in for Minecraft 1.21.5: EntityAttribute (intermediary class_1320), a name and a default base value.
package net.minecraft;

public record class_1320(String name, double defaultValue) {
}
