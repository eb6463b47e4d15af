// Stand-in for Minecraft 1.21.5: SoundCategory (intermediary class_3419), the one category the mod uses.
package net.minecraft;

public enum class_3419 {
    field_15248
}
