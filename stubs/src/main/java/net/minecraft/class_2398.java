// Stand-in for Minecraft 1.21.5: ParticleTypes (intermediary class_2398), the particles the mod spawns, named by
// their intermediary field names.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11201 = new class_2400("field_11201");
    public static final class_2400 field_11204 = new class_2400("field_11204");
    public static final class_2400 field_11207 = new class_2400("field_11207");
    public static final class_2400 field_11214 = new class_2400("field_11214");
    public static final class_2400 field_11215 = new class_2400("field_11215");
    public static final class_2400 field_11216 = new class_2400("field_11216");
    public static final class_2400 field_22246 = new class_2400("field_22246");
    public static final class_2400 field_23190 = new class_2400("field_23190");
}
