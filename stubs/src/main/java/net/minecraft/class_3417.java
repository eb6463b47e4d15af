// Stand-in for Minecraft 1.21.5: SoundEvents (intermediary class_3417), the sounds the mod plays, named by their
// intermediary field names.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14627 = new class_3414("field_14627");
    public static final class_3414 field_14709 = new class_3414("field_14709");
    public static final class_3414 field_14773 = new class_3414("field_14773");
    public static final class_3414 field_14792 = new class_3414("field_14792");
    public static final class_3414 field_14879 = new class_3414("field_14879");
    public static final class_3414 field_14981 = new class_3414("field_14981");
}
