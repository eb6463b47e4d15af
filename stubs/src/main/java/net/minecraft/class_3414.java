// Stand-in for Minecraft 1.21.5: SoundEvent (intermediary class_3414), a named sound.
package net.minecraft;

public record class_3414(String name) {
    @Override
    public String toString() {
        return name;
    }
}
