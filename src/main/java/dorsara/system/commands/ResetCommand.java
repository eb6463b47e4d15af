/*
 * Handles the /reset command for a player source. It stops early if the system is not activated or
 * if UndertaleSystem.canPerformReset rejects the player's data. Otherwise it prints warning text,
 * spawns a harmless lightning bolt and particles, plays a sound, and hands off to
 * UndertaleSystem.performReset. Every check reads the same UndertalePlayerData fetched once, and
 * the effects run before the reset itself.
 */
package dorsara.system.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;

public class ResetCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("reset")
                .executes(ResetCommand::execute));
    }

    /**
     * Returns 1 only when the reset was carried out; every refusal, including a source with no
     * player, returns 0 after at most a chat explanation.
     */
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null)
            return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        if (!data.isSystemActivated()) {
            player.method_7353(class_2561.method_43470("§cThe Undertale System is not activated!"), false);
            return 0;
        }

        // The refusal names the current route so the player knows what must be finished;
        // canPerformReset alone decides whether that route counts as complete.
        if (!UndertaleSystem.canPerformReset(data)) {
            player.method_7353(class_2561.method_43470(
                    "§cYou must complete your current route before resetting!"), false);
            player.method_7353(class_2561.method_43470(
                    "§7Current route: " + data.getCurrentRoute().getDisplayName()), false);
            return 0;
        }

        // Warning message
        player.method_7353(class_2561.method_43470("§c§l⚠ WARNING ⚠"), false);
        player.method_7353(class_2561.method_43470(
                "§7This will reset your level, EXP, and spare points."), false);
        player.method_7353(class_2561.method_43470(
                "§7Your race, AU unlocks, and reset counters will be preserved."), false);
        player.method_7353(class_2561.method_43470("§ePerforming reset..."), false);

        // Create lightning strike for dramatic effect
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // The bolt and particles are spawned only when the world is a class_3218, while the
            // sound further down plays in either case.
            class_1538 lightning = new class_1538(class_1299.field_6112, serverWorld);
            lightning.method_29498(true); // cosmetic: seen and heard, no damage or fire
            // The bolt lands at the player's exact coordinates, while both particle bursts are
            // centred one block higher, around the body.
            lightning.method_24203(player.method_23317(), player.method_23318(), player.method_23321());
            serverWorld.method_8649(lightning);

            // Particle effect
            serverWorld.method_65096(
                    class_2398.field_11214,
                    player.method_23317(), player.method_23318() + 1, player.method_23321(),
                    100, 2.0, 2.0, 2.0, 0.5);
            serverWorld.method_65096(
                    class_2398.field_11207,
                    player.method_23317(), player.method_23318() + 1, player.method_23321(),
                    50, 1.5, 1.5, 1.5, 0.3);
        }

        // Play reset sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(),
                player.method_23321(),
                class_3417.field_14792,
                class_3419.field_15248, 0.5f, 0.8f);

        // Perform the reset
        UndertaleSystem.performReset(player, data);

        return 1;
    }
}
