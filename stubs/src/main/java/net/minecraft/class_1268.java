// Stand-in for Minecraft 1.21.5: Hand (intermediary class_1268); the player stand-in holds one stack, in the main hand.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND
}
