// Stand-in for Minecraft 1.21.5: World (intermediary class_1937). A flat list of entities and no blocks; what the
// game would show (sounds) is reported as a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_1937 {
    /** isClient. */
    public final boolean field_9236;
    private final List<class_1297> entities = new ArrayList<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    /** playSound. */
    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        report(String.format("[sound] %s at %.1f %.1f %.1f volume %.1f pitch %.1f", sound, x, y, z, volume, pitch));
    }

    /** getEntitiesByClass. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** isSpaceEmpty: this world has no blocks, so only the box's own size could matter, and it never does. */
    public boolean method_18026(class_238 box) {
        return true;
    }

    /** Host side: a line telling what the game would show; a client world keeps it to itself. */
    public void report(String line) {
    }

    /** Host side. */
    public void addEntity(class_1297 entity) {
        entities.add(entity);
    }

    /** Host side. */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    /** Host side. */
    public List<class_1297> getEntities() {
        return List.copyOf(entities);
    }
}
