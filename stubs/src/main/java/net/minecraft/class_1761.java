// Stand-in for Minecraft 1.21.5: ItemGroup (intermediary class_1761), a creative tab; only used as a key type here.
package net.minecraft;

public class class_1761 {
}
