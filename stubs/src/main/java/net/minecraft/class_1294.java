// Stand-in for Minecraft 1.21.5: StatusEffects (intermediary class_1294), the effects the mod gives.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5904 = new class_1291("speed");
    public static final class_1291 field_5905 = new class_1291("invisibility");
    public static final class_1291 field_5907 = new class_1291("resistance");
}
