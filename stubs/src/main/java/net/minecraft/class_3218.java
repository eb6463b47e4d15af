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

    /**
     * spawnEntity: a lightning bolt strikes and is gone, hurting living entities within 3 blocks unless it is
     * cosmetic; any other entity joins the world.
     */
    public boolean method_8649(class_1297 entity) {
        if (entity instanceof class_1538 bolt) {
            double x = bolt.method_23317(), y = bolt.method_23318(), z = bolt.method_23321();
            report(String.format("[lightning]%s at %.1f %.1f %.1f", bolt.isCosmetic() ? " cosmetic" : "", x, y, z));
            if (!bolt.isCosmetic()) {
                for (class_1309 hit : method_8390(class_1309.class, new class_238(x - 3, y - 3, z - 3, x + 3, y + 9, z + 3),
                        living -> true)) {
                    hit.method_64397(this, new class_1282(null), 5.0F);
                }
            }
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
