/*
 * Runs the `timelinereset` command. It checks activation and
 * `UndertaleSystem.canPerformTimelineReset`, then warns the player and lists the forms the next
 * reset unlocks. It then plays cosmetic lightning, particles and a sound around the player. The
 * reset itself is scheduled five seconds later and re-checks eligibility before calling
 * `UndertaleSystem.performTimelineReset`. The command returns success once the task is scheduled,
 * before the reset has happened.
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

public class TimelineResetCommand {
    
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Adds the literal `timelinereset` with no arguments or confirmation step; running it
        // starts the reset.
        dispatcher.register(class_2170.method_9247("timelinereset")
            .executes(TimelineResetCommand::execute));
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
        
        // The requirement text below is fixed. What is actually tested is decided by
        // `canPerformTimelineReset`, so the message and that check have to be kept in step.
        if (!UndertaleSystem.canPerformTimelineReset(data)) {
            player.method_7353(class_2561.method_43470("§cYou need at least 30 True Resets and route completion to perform a Timeline Reset!"), false);
            player.method_7353(class_2561.method_43470("§7Current True Resets: " + data.getTrueResets() + "/30"), false);
            player.method_7353(class_2561.method_43470("§7Route Completed: " + (data.isRouteCompleted() ? "§a✓" : "§c✗")), false);
            return 0;
        }
        
        // Show timeline reset warning
        int nextTimelineReset = data.getTimelineResets() + 1;
        
        player.method_7353(class_2561.method_43470("§5§l⬛⬛⬛ TIMELINE RESET WARNING ⬛⬛⬛"), false);
        player.method_7353(class_2561.method_43470("§7This will reset ALL AU forms and progression."), false);
        player.method_7353(class_2561.method_43470("§7You will unlock powerful Timeline Forms that transcend AUs!"), false);
        player.method_7353(class_2561.method_43470(""), false);
        // The number shown is the stored count plus one. A player with 2 timeline resets sees "#3"
        // and the case-3 form list.
        player.method_7353(class_2561.method_43470("§5Timeline Reset #" + nextTimelineReset), false);
        
        // Show what forms will be unlocked
        showTimelineFormsToUnlock(player, nextTimelineReset);
        
        player.method_7353(class_2561.method_43470(""), false);
        player.method_7353(class_2561.method_43470("§5§lPERFORMING TIMELINE RESET..."), false);
        
        // Spectacular timeline reset effects
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // Multiple lightning strikes
            for (int i = 0; i < 10; i++) {
                // Ten strikes spaced 2π/10 (36°) apart on a 5-block circle. At `i = 0` the strike
                // lands at x+5, z; at `i = 5`, angle π, it lands at x−5, z.
                double angle = i * 2 * Math.PI / 10;
                double radius = 5.0;
                double x = player.method_23317() + Math.cos(angle) * radius;
                double z = player.method_23321() + Math.sin(angle) * radius;
                
                class_1538 lightning = new class_1538(class_1299.field_6112, serverWorld);
                lightning.method_29498(true); // cosmetic: seen and heard, no damage or fire
                // Every strike keeps the player's y, so they ring the player at foot height.
                lightning.method_24203(x, player.method_23318(), z);
                serverWorld.method_8649(lightning);
            }
            
            // Massive particle show
            serverWorld.method_65096(
                class_2398.field_23190,
                player.method_23317(), player.method_23318() + 5.0, player.method_23321(),
                500, 5.0, 5.0, 5.0, 1.0
            );
            
            // The bursts share the player's x and z. The first is raised 5 blocks and the rest 1
            // block, and their counts fall from 500 to 100.
            serverWorld.method_65096(
                class_2398.field_11216,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                300, 4.0, 4.0, 4.0, 1.2
            );
            
            serverWorld.method_65096(
                class_2398.field_22246,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                200, 3.0, 3.0, 3.0, 0.8
            );
            
            serverWorld.method_65096(
                class_2398.field_11215,
                player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
                100, 2.0, 2.0, 2.0, 0.5
            );
        }
        
        // Epic sound effect
        player.method_37908().method_43128(
            null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14792,
            class_3419.field_15248, 1.0f, 0.5f
        );
        
        // Wait a moment for dramatic effect, then perform reset
        MinecraftServer server = context.getSource().method_9211();
        // `delayedExecutor` waits five seconds on a common-pool thread. The work is then handed to
        // `server.execute`, so the reset runs on the server's executor rather than on the thread
        // that timed the delay.
        CompletableFuture.delayedExecutor(5, TimeUnit.SECONDS).execute(() -> server.execute(() -> {
            // Perform the timeline reset
            if (UndertaleSystem.canPerformTimelineReset(data)) {
                // Eligibility is checked again because the data may have changed during the five
                // seconds. If it no longer passes, the effects have played but nothing is reset.
                UndertaleSystem.performTimelineReset(player, data);
            }
        }));
        
        // Success is reported here, before the delayed reset has run or been re-checked.
        return 1;
    }
    
    /**
     * Cases 1 to 9 print fixed form lists. Any value above 9 prints one generic line, and a value
     * below 1 prints nothing.
     */
    private static void showTimelineFormsToUnlock(class_3222 player, int timelineReset) {
        switch (timelineReset) {
            case 1 -> player.method_7353(class_2561.method_43470("§5Unlocking: §fMirage, Fracture, Lucid"), false);
            case 2 -> player.method_7353(class_2561.method_43470("§5Unlocking: §cBleedcode, Mindburn, Rift"), false);
            case 3 -> player.method_7353(class_2561.method_43470("§5Unlocking: §8Warden, §4Calamity, §7Hollow"), false);
            case 4 -> player.method_7353(class_2561.method_43470("§5Unlocking: §6Epoch, §3Cipher, §9Echo"), false);
            case 5 -> player.method_7353(class_2561.method_43470("§5Unlocking: §eZenith, §0Abyss, §fInfinity"), false);
            case 6 -> player.method_7353(class_2561.method_43470("§5Unlocking: §4Apocrypha, §aReverence, §dParadox"), false);
            case 7 -> player.method_7353(class_2561.method_43470("§5Unlocking: §8Oblivionborn, §bTimeline Anchor, §7Null Dream"), false);
            case 8 -> player.method_7353(class_2561.method_43470("§5Unlocking: §0Evervoid, §2Primordial, §5Eternalthread"), false);
            case 9 -> player.method_7353(class_2561.method_43470("§5Unlocking: §4Terminal Singularity, §fAbsolute Null, §6Infinite Loop"), false);
            default -> {
                if (timelineReset > 9) {
                    player.method_7353(class_2561.method_43470("§5Unlocking: §kCustom Reality-Transcendent Forms"), false);
                }
            }
        }
    }
}
