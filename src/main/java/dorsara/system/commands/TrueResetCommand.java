/*
 * Runs the `truereset` command. It requires an activated system, a pass from
 * `UndertaleSystem.canPerformTrueReset` and a completed route. It then shows the current and next
 * tier names and plays cosmetic lightning, particles and a sound.
 * `UndertaleSystem.performTrueReset` is scheduled two seconds later on the server and runs only if
 * both conditions still hold.
 */
package dorsara.system.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.server.MinecraftServer;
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

public class TrueResetCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Adds the literal `truereset` with no arguments or confirmation step.
        dispatcher.register(class_2170.method_9247("truereset")
            .executes(TrueResetCommand::execute));
    }
    
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        // When the command source yields no player, nothing happens and the result is 0.
        if (player == null) return 0;
        
        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        
        if (!data.isSystemActivated()) {
            player.method_7353(class_2561.method_43470("§cThe Undertale System is not activated!"), false);
            return 0;
        }
        
        // This check runs before the route check, so a player failing both sees only the
        // reset-count message.
        if (!UndertaleSystem.canPerformTrueReset(data)) {
            player.method_7353(class_2561.method_43470("§cYou need at least 20 resets to perform a True Reset!"), false);
            player.method_7353(class_2561.method_43470("§7Current resets: " + data.getResets() + "/20"), false);
            return 0;
        }
        
        // Check if route is completed
        if (!data.isRouteCompleted()) {
            player.method_7353(class_2561.method_43470("§cYou must complete your current route before performing a True Reset!"), false);
            return 0;
        }
        
        // Show True Reset warning and tiers
        String currentTier = UndertaleSystem.getTierName(data.getTrueResets());
        // The next tier is looked up for true resets + 1. With 4 stored, the names for 4 and 5 are
        // shown.
        String nextTier = UndertaleSystem.getTierName(data.getTrueResets() + 1);
        
        player.method_7353(class_2561.method_43470("§4§l⚠⚠⚠ TRUE RESET WARNING ⚠⚠⚠"), false);
        player.method_7353(class_2561.method_43470("§7This will reset your AU progress and route completion."), false);
        player.method_7353(class_2561.method_43470("§7However, you will gain permanent power bonuses!"), false);
        player.method_7353(class_2561.method_43470(""), false);
        player.method_7353(class_2561.method_43470("§6Current Tier: §l" + currentTier), false);
        player.method_7353(class_2561.method_43470("§6Next Tier: §l" + nextTier), false);
        player.method_7353(class_2561.method_43470(""), false);
        player.method_7353(class_2561.method_43470("§ePerforming True Reset..."), false);
        
        // Special effects for True Reset
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // Lightning strikes around player
            for (int i = 0; i < 3; i++) {
                class_1538 lightning = new class_1538(class_1299.field_6112, serverWorld);
                lightning.method_29498(true); // cosmetic: seen and heard, no damage or fire
                // Three strikes 120° apart on a 3-block circle. `i = 0` lands at x+3, z; `i = 1`
                // lands near x−1.5, z+2.6.
                double angle = i * 2 * Math.PI / 3;
                double x = player.method_23317() + Math.cos(angle) * 3;
                double z = player.method_23321() + Math.sin(angle) * 3;
                lightning.method_24203(x, player.method_23318(), z);
                serverWorld.method_8649(lightning);
            }
            
            // Particle effects
            serverWorld.method_65096(
                class_2398.field_11216,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                200, 3.0, 3.0, 3.0, 0.8
            );
            
            // The three bursts share the player's position raised 1 block, and their counts fall
            // from 200 to 50.
            serverWorld.method_65096(
                class_2398.field_11207,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                100, 2.0, 2.0, 2.0, 0.5
            );
            
            serverWorld.method_65096(
                class_2398.field_22246,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                50, 1.0, 1.0, 1.0, 0.2
            );
        }
        
        // Sound effects
        player.method_37908().method_43128(
            null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14773,
            class_3419.field_15248, 0.7f, 1.2f
        );
        
        // Wait a moment for dramatic effect, then perform reset
        MinecraftServer server = context.getSource().method_9211();
        // A two-second wait on a common-pool thread, then the work is handed to `server.execute`
        // so the reset runs on the server's executor.
        CompletableFuture.delayedExecutor(2, TimeUnit.SECONDS).execute(() -> server.execute(() -> {
            // Perform the true reset
            if (UndertaleSystem.canPerformTrueReset(data) && data.isRouteCompleted()) {
                UndertaleSystem.performTrueReset(player, data);
            }
        }));
        
        // Success is reported before the delayed reset runs.
        return 1;
    }
}
