// Stand-in for Minecraft 1.21.5: HostileEntity (intermediary class_1588), a monster.
package net.minecraft;

public class class_1588 extends class_1309 {
    public class_1588(class_1299<?> type, class_1937 world, double maxHealth) {
        super(type, world, maxHealth);
    }
}
