// Stand-in for Minecraft 1.21.5: ServerCommandSource (intermediary class_2168), who runs a command.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    /** getPlayer: null when a command does not come from a player. */
    public class_3222 method_44023() {
        return player;
    }

    /** getServer. */
    public MinecraftServer method_9211() {
        return server;
    }

    /** hasPermissionLevel. */
    public boolean method_9259(int level) {
        return player != null && player.getPermissionLevel() >= level;
    }
}
