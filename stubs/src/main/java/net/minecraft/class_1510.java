// Stand-in for Minecraft 1.21.5: EnderDragonEntity (intermediary class_1510), a boss that is not a hostile entity.
package net.minecraft;

public class class_1510 extends class_1309 {
    public class_1510(class_1299<?> type, class_1937 world) {
        super(type, world, 200.0);
    }
}
