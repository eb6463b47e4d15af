// Stand-in for Minecraft 1.21.5: EntityAttributeInstance (intermediary class_1324), an attribute's base value.
package net.minecraft;

public class class_1324 {
    private double baseValue;

    public class_1324(double baseValue) {
        this.baseValue = baseValue;
    }

    /** setBaseValue. */
    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
    }

    /** getBaseValue. */
    public double method_6194() {
        return baseValue;
    }
}
