// Stand-in for Minecraft 1.21.5: NbtElement (intermediary class_2520), a value that can be stored in a compound.
package net.minecraft;

public interface class_2520 {
}
