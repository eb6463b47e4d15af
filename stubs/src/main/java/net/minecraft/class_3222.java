// Stand-in for Minecraft 1.21.5: ServerPlayerEntity (intermediary class_3222), the connected player. Its messages,
// effects, teleports and velocity changes are reported. The mod's ServerPlayerEntityMixin is merged into this class
// by the loader stand-in, at tick (method_5773), writeCustomDataToNbt (method_5652) and readCustomDataFromNbt
// (method_5749).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final String name;
    private int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world);
        this.server = server;
        this.name = name;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /** writeCustomDataToNbt: the stand-in keeps no player fields of its own. */
    public void method_5652(class_2487 nbt) {
    }

    /** readCustomDataFromNbt. */
    public void method_5749(class_2487 nbt) {
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        server.report((overlay ? "[actionbar] " : "[chat] ") + message.getString());
    }

    @Override
    public void method_24203(double x, double y, double z) {
        super.method_24203(x, y, z);
        server.report(String.format("[teleport] %s to %.1f %.1f %.1f", name, x, y, z));
    }

    /** Host side. */
    public int getPermissionLevel() {
        return permissionLevel;
    }

    /** Host side. */
    public void setPermissionLevel(int level) {
        permissionLevel = level;
    }

    @Override
    public String toString() {
        return name;
    }
}
