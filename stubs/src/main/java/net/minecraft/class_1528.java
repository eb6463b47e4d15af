// Stand-in for Minecraft 1.21.5: WitherEntity (intermediary class_1528), a boss that is a hostile entity.
package net.minecraft;

public class class_1528 extends class_1588 {
    public class_1528(class_1299<?> type, class_1937 world) {
        super(type, world, 300.0);
    }
}
