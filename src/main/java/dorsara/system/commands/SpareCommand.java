/*
 * Spares nearby entities for the `spare` command and turns them into spare points. The player must
 * have the system activated and be on a route whose `canSpare()` is true. The command scans a box
 * around the player for `class_1588` and `class_1429` entities. Each `class_1588` is removed and
 * gives 3 points; each `class_1429` is healed and gives 1. The gain is capped at the route's
 * maximum and written to the player's `UndertalePlayerData`. After that, route completion and
 * milestone messages read the stored total.
 */
package dorsara.system.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1588;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;
import dorsara.system.enums.UndertaleRoute;

public class SpareCommand {
    
    /**
     * Adds the literal `spare` with no arguments; every run goes straight to `execute`.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spare")
            .executes(SpareCommand::execute));
    }
    
    /**
     * Returns 0 on every early exit and 1 once at least one entity was found, even if the points
     * were already at the cap.
     */
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        // When the command source yields no player, nothing happens and the result is 0.
        if (player == null) return 0;
        
        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        
        if (!data.isSystemActivated()) {
            player.method_7353(class_2561.method_43470("§cThe Undertale System is not activated!"), false);
            return 0;
        }
        
        // Must be on a route that allows sparing
        if (!data.getCurrentRoute().canSpare()) {
            player.method_7353(class_2561.method_43470("§cYour current route (" + 
                data.getCurrentRoute().getDisplayName() + "§c) does not allow sparing!"), false);
            return 0;
        }
        
        // Find nearby monsters to spare
        class_238 searchBox = new class_238(
            player.method_23317() - 8.0, player.method_23318() - 4.0, player.method_23321() - 8.0,
            player.method_23317() + 8.0, player.method_23318() + 4.0, player.method_23321() + 8.0
        );
        
        // The search box is 16 blocks wide on x and z and 8 tall on y, centred on the player. The
        // predicate keeps only the two entity kinds the loop handles, so every element reaches one
        // of its branches.
        List<class_1297> nearbyEntities = player.method_37908().method_8390(
            class_1297.class, searchBox, 
            entity -> entity instanceof class_1588 || entity instanceof class_1429
        );
        
        if (nearbyEntities.isEmpty()) {
            player.method_7353(class_2561.method_43470("§7No monsters nearby to spare."), false);
            return 0;
        }
        
        // Every listed entity matches a branch and increments `sparedCount`. So a non-empty list
        // always leads into the `sparedCount > 0` block below.
        int sparedCount = 0;
        int sparePointsGained = 0;
        
        for (class_1297 entity : nearbyEntities) {
            // Successfully spare the monster
            if (entity instanceof class_1588 hostile) {
                // Each `class_1588` adds 3 points, so two of them plus one `class_1429` give 3 + 3
                // + 1 = 7.
                sparePointsGained += 3;
                sparedCount++;
                
                // Remove the spared monster from the world
                hostile.method_31472();
                
                // Spawn heart particles
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    // Particles are sent only when the world is a `class_3218`. The entity is
                    // still removed and counted either way.
                    serverWorld.method_65096(
                        class_2398.field_11201,
                        entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321(),
                        10, 0.5, 0.5, 0.5, 0.1
                    );
                }
                
            } else if (entity instanceof class_1429 animal) {
                    // Each `class_1429` adds 1 point and stays in the world, so sparing the same
                    // one again on a later run scores again.
                    sparePointsGained += 1;
                    sparedCount++;
                
                // Heal the animal to show it's friendly
                animal.method_6033(animal.method_6063());
                
                if (player.method_37908() instanceof class_3218 serverWorld) {
                    serverWorld.method_65096(
                        class_2398.field_11201,
                        entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321(),
                        5, 0.3, 0.3, 0.3, 0.05
                    );
                }
            }
        }
        
        if (sparedCount > 0) {
            int currentSparePoints = data.getSparePoints();
            int maxSparePoints = data.getCurrentRoute().getMaxSparePoints();
            // The total is clamped to the route maximum. With 95 stored, 7 gained and a cap of
            // 100, `min(102, 100)` stores 100, while the message below still reports "+ 7".
            int newSparePoints = Math.min(currentSparePoints + sparePointsGained, maxSparePoints);
            
            data.setSparePoints(newSparePoints);
            
            // One sound per command, at the player's position, however many entities were spared.
            player.method_37908().method_43128(
                null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14627,
                class_3419.field_15248, 0.7f, 1.5f
            );
            
            // The plural suffix is added only when more than one was spared: 1 gives "monster", 3
            // gives "monsters".
            player.method_7353(class_2561.method_43470("§a§l* You spared " + sparedCount + " monster" + 
                (sparedCount > 1 ? "s" : "") + "!"), false);
            player.method_7353(class_2561.method_43470("§a+ " + sparePointsGained + " Spare Points"), false);
            player.method_7353(class_2561.method_43470("§aTotal Spare Points: " + newSparePoints + "/" + maxSparePoints), false);
            
            // Check for spare route completion
            checkSpareRouteCompletion(player, data);
            
            // Special messages for spare milestones
            if (data.getSparePoints() >= 500) {
                // The milestones read the stored, clamped total. A route whose cap is below 500
                // never shows this line.
                player.method_7353(class_2561.method_43470("§a§l* Your mercy radiates throughout the world..."), false);
            }
            
            // This sets the completed flag whatever the current route is, and prints again on
            // every later spare while the total stays at or above 1000.
            if (data.getSparePoints() >= 1000) {
                player.method_7353(class_2561.method_43470("§a§l* TRUE PACIFIST ACHIEVED"), false);
                data.setRouteCompleted(true);
            }
        }
        
        return 1;
    }
    
    /**
     * Runs after `setSparePoints`, so it sees the new total. Only `PACIFIST` and `NEUTRAL` can
     * complete here. The `isRouteCompleted` guard prints each completion message once until
     * something clears the flag.
     */
    private static void checkSpareRouteCompletion(class_3222 player, UndertalePlayerData data) {
        UndertaleRoute route = data.getCurrentRoute();
        
        if (route == UndertaleRoute.PACIFIST) {
            if (data.getSparePoints() >= 1000 && !data.isRouteCompleted()) {
                data.setRouteCompleted(true);
                player.method_7353(class_2561.method_43470("§a§l✓ PACIFIST ROUTE COMPLETED!"), false);
                player.method_7353(class_2561.method_43470("§7You can now perform a /reset"), false);
            }
        } else if (route == UndertaleRoute.NEUTRAL) {
            // `NEUTRAL` also needs at least 25 EXP, which this command never changes. With 300
            // points and 20 EXP, completion waits for a later spare after EXP has risen.
            if (data.getSparePoints() >= 250 && data.getExp() >= 25 && !data.isRouteCompleted()) {
                data.setRouteCompleted(true);
                player.method_7353(class_2561.method_43470("§7§l✓ NEUTRAL ROUTE COMPLETED!"), false);
                player.method_7353(class_2561.method_43470("§7You can now perform a /reset"), false);
            }
        }
    }
}
