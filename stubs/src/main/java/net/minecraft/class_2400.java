// Stand-in for Minecraft 1.21.5: SimpleParticleType (intermediary class_2400), a named particle.
package net.minecraft;

public record class_2400(String name) implements class_2394 {
    @Override
    public String toString() {
        return name;
    }
}
