// Stand-in for Minecraft 1.21.5: EntityType (intermediary class_1299), a name and a size.
package net.minecraft;

public record class_1299<T extends class_1297>(String name, float width, float height) {
    public static final class_1299<class_1538> field_6112 = new class_1299<>("lightning_bolt", 0.0F, 0.0F);

    @Override
    public String toString() {
        return name;
    }
}
