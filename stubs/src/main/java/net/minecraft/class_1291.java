// Stand-in for Minecraft 1.21.5: StatusEffect (intermediary class_1291), a name.
package net.minecraft;

public record class_1291(String name) {
}
