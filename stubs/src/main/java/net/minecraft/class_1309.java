// Stand-in for Minecraft 1.21.5: LivingEntity (intermediary class_1309), health, attribute base values and status
// effects. The mod's LivingEntityMixin is merged into this class by the loader stand-in.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private float health;

    public class_1309(class_1299<?> type, class_1937 world, double maxHealth) {
        super(type, world);
        for (class_1320 attribute : new class_1320[] {class_5134.field_23716, class_5134.field_23721,
                class_5134.field_23724, class_5134.field_23719}) {
            attributes.put(attribute, new class_1324(attribute.defaultValue()));
        }
        attributes.get(class_5134.field_23716).method_6192(maxHealth);
        health = (float) maxHealth;
    }

    /** damage: lowers health; at 0 the entity dies and leaves its world. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (health <= 0.0F) {
            return false;
        }
        method_6033(health - amount);
        if (health <= 0.0F) {
            world.report("[death] " + this + " was killed by " + source.method_5529());
            method_31472();
        }
        return true;
    }

    /** getHealth. */
    public float method_6032() {
        return health;
    }

    /** getMaxHealth. */
    public float method_6063() {
        return (float) attributes.get(class_5134.field_23716).method_6194();
    }

    /** setHealth: clamped to 0..max health. */
    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    /** getAttributeInstance. */
    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    /** addStatusEffect. */
    public boolean method_6092(class_1293 effect) {
        method_37908().report(String.format("[effect] %s %s for %d ticks, amplifier %d", this,
                effect.effect().name(), effect.duration(), effect.amplifier()));
        return true;
    }
}
