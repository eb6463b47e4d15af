// Stand-in for Minecraft 1.21.5: AnimalEntity (intermediary class_1429), a passive animal.
package net.minecraft;

public class class_1429 extends class_1309 {
    public class_1429(class_1299<?> type, class_1937 world, double maxHealth) {
        super(type, world, maxHealth);
    }
}
