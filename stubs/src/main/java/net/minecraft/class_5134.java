// Stand-in for Minecraft 1.21.5: EntityAttributes (intermediary class_5134), the four attributes the mod sets.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = new class_1320("max_health", 20.0);
    public static final class_1320 field_23721 = new class_1320("attack_damage", 1.0);
    public static final class_1320 field_23724 = new class_1320("armor", 0.0);
    public static final class_1320 field_23719 = new class_1320("movement_speed", 0.1);
}
