// Stand-in for Minecraft 1.21.5: ParticleEffect (intermediary class_2394).
package net.minecraft;

public interface class_2394 {
}
