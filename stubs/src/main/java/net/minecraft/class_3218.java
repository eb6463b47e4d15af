// Stand-in for Minecraft 1.21.5: ServerWorld (intermediary class_3218), the server's world; reports go to the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** spawnParticles. */
    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count,
            double deltaX, double deltaY, double deltaZ, double speed) {
        report(String.format("[particle] %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
        return count;
    }

    /** spawnEntity: a lightning bolt strikes and is gone; any other entity joins the world. */
    public boolean method_8649(class_1297 entity) {
        if (entity instanceof class_1538) {
            report(String.format("[lightning] at %.1f %.1f %.1f", entity.method_23317(), entity.method_23318(),
                    entity.method_23321()));
        } else {
            addEntity(entity);
        }
        return true;
    }

    @Override
    public void report(String line) {
        server.report(line);
    }
}
