// Stand-in for Minecraft 1.21.5: CommandRegistryAccess (intermediary class_7157); the mod only passes it on.
package net.minecraft;

public class class_7157 {
}
