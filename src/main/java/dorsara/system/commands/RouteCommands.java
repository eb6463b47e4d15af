/*
 * Exposes chat commands that switch a player's route or report it: each route literal registered
 * in register calls setRoute with a fixed UndertaleRoute, and /route calls viewRoute. setRoute
 * walks a chain of checks on the player's UndertalePlayerData (activation, unlock by True Resets,
 * race), then stores the route and wipes level progress before printing route text. viewRoute
 * reads the same data to print progress, kill counts and, for DUST and ERROR, a milestone list
 * built from getMilestoneMark.
 */
package dorsara.system.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

public class RouteCommands {

    /**
     * Each literal bakes its route into a lambda, so adding a route command needs its own register
     * call here; a route with no literal cannot be chosen by command.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Register one command per selectable route
        dispatcher.register(class_2170.method_9247("pacifist")
                .executes(context -> setRoute(context, UndertaleRoute.PACIFIST)));

        dispatcher.register(class_2170.method_9247("neutral")
                .executes(context -> setRoute(context, UndertaleRoute.NEUTRAL)));

        dispatcher.register(class_2170.method_9247("genocide")
                .executes(context -> setRoute(context, UndertaleRoute.GENOCIDE)));

        dispatcher.register(class_2170.method_9247("insanity")
                .executes(context -> setRoute(context, UndertaleRoute.INSANITY)));

        dispatcher.register(class_2170.method_9247("error")
                .executes(context -> setRoute(context, UndertaleRoute.ERROR)));

        dispatcher.register(class_2170.method_9247("determination")
                .executes(context -> setRoute(context, UndertaleRoute.DETERMINATION)));

        dispatcher.register(class_2170.method_9247("dust")
                .executes(context -> setRoute(context, UndertaleRoute.DUST)));

        dispatcher.register(class_2170.method_9247("errordust")
                .executes(context -> setRoute(context, UndertaleRoute.ERROR_DUST)));

        // View current route
        dispatcher.register(class_2170.method_9247("route")
                .executes(RouteCommands::viewRoute));
    }

    /**
     * Returns 1 only after the route is stored; the first failing check sends one message and
     * returns 0 without touching the player's data.
     */
    private static int setRoute(CommandContext<class_2168> context, UndertaleRoute route) {
        class_3222 player = context.getSource().method_44023();
        if (player == null)
            return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        if (!data.isSystemActivated()) {
            player.method_7353(class_2561.method_43470("§cThe Undertale System is not activated!"), false);
            return 0;
        }

        // Check if route is unlocked
        if (!isRouteUnlocked(data, route)) {
            // Unlocking depends only on True Resets for ERROR, DUST and ERROR_DUST; for example 5
            // resets opens DUST (needs 4) but still refuses ERROR (needs 10).
            player.method_7353(class_2561.method_43470("§cThis route is not yet unlocked!"), false);
            return 0;
        }

        // Check race requirements
        if (route.requiresMonsterRace() && data.getRace() == UndertaleRace.HUMAN) {
            // A route flagged requiresMonsterRace is refused only for HUMAN, so HALF_MONSTER and
            // MONSTER both pass this check.
            player.method_7353(class_2561.method_43470(
                    "§cOnly Half-Monsters and Monsters can choose the Determination route!"), false);
            return 0;
        }

        // Special checks for reset-requiring routes
        if (route == UndertaleRoute.DUST && data.getTrueResets() < 4) {
            player.method_7353(class_2561.method_43470(
                    "§cThe Dust route requires at least 4 True Resets!"), false);
            return 0;
        }

        if (route == UndertaleRoute.ERROR && data.getTrueResets() < 10) {
            player.method_7353(class_2561.method_43470(
                    "§cThe Error route requires at least 10 True Resets!"), false);
            return 0;
        }

        if (route == UndertaleRoute.ERROR_DUST && data.getTrueResets() < 15) {
            player.method_7353(class_2561.method_43470(
                    "§cThe Error Dust route requires at least 15 True Resets!"), false);
            return 0;
        }

        // Set the route
        data.setCurrentRoute(route);
        // Clearing the completed flag means the new route starts unfinished; this runs even when
        // the chosen route equals the current one, so re-entering a route also wipes the progress
        // below.
        data.setRouteCompleted(false);

        // Reset progress for new route
        data.setExp(0);
        data.setSparePoints(0);
        // Level restarts at 1 while EXP and spare points go to 0, so a route change always begins
        // from the bottom of the progress shown by viewRoute.
        data.setLevel(1);

        player.method_7353(class_2561.method_43470(
                "§e§lRoute changed to: " + route.getDisplayName()), false);
        player.method_7353(class_2561.method_43470(
                "§7" + route.getDescription()), false);

        // Show route-specific info
        switch (route) {
            // Only some routes print extra hints; NEUTRAL and ERROR_DUST have no case and there is
            // no default, so they get just the name and description lines above.
            case PACIFIST:
                player.method_7353(class_2561.method_43470(
                        "§aSpare all monsters to gain spare points (max 1000)"), false);
                player.method_7353(class_2561.method_43470(
                        "§aUse /spare to spare nearby monsters"), false);
                break;
            case GENOCIDE:
                player.method_7353(class_2561.method_43470(
                        "§4Kill all monsters to gain EXP (max LV 20)"), false);
                break;
            case INSANITY:
                player.method_7353(class_2561.method_43470(
                        "§5Embrace madness for rapid EXP gain (max LV 40)"), false);
                player.method_7353(class_2561.method_43470(
                        "§5Warning: This route will drain your sanity"), false);
                break;
            case ERROR:
                player.method_7353(class_2561.method_43470(
                        "§cCorrupt and destroy to gain Error power"), false);
                player.method_7353(class_2561.method_43470(
                        "§cKill high-tier entities to unlock Error phases"), false);
                break;
            case DUST:
                player.method_7353(class_2561.method_43470(
                        "§8Turn everything to dust..."), false);
                player.method_7353(class_2561.method_43470(
                        "§8Kill milestones unlock new dust phases"), false);
                break;
            case DETERMINATION:
                player.method_7353(class_2561.method_43470(
                        "§eNever give up, never surrender"), false);
                player.method_7353(class_2561.method_43470(
                        "§eEvolves you into Geno-type AUs"), false);
                break;
        }

        return 1;
    }

    /**
     * Returns whether the True Reset count meets the route's threshold: ERROR 10, DUST 4,
     * ERROR_DUST 15, with every other route open. A player with exactly 10 resets therefore has
     * ERROR and DUST but not ERROR_DUST.
     */
    private static boolean isRouteUnlocked(UndertalePlayerData data, UndertaleRoute route) {
        switch (route) {
            case ERROR:
                return data.getTrueResets() >= 10;
            case DUST:
                return data.getTrueResets() >= 4;
            case ERROR_DUST:
                return data.getTrueResets() >= 15;
            default:
                return true; // Other routes are unlocked from the start
        }
    }

    /**
     * Prints a report and never changes data; the sections below hang on independent flags of the
     * route, so one route can show EXP, spare points and kills together.
     */
    private static int viewRoute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null)
            return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        if (!data.isSystemActivated()) {
            player.method_7353(class_2561.method_43470("§cThe Undertale System is not activated!"), false);
            return 0;
        }

        UndertaleRoute currentRoute = data.getCurrentRoute();

        // The name and description come from the route enum, the same lines setRoute printed when
        // the route was chosen.
        player.method_7353(class_2561.method_43470(
                "§e§lCurrent Route: " + currentRoute.getDisplayName()), false);
        player.method_7353(class_2561.method_43470(
                "§7" + currentRoute.getDescription()), false);

        // Show route-specific stats
        if (currentRoute.canGainEXP()) {
            // The EXP cap shown is ten EXP per level of the route's maximum; a route with max
            // level 20 shows progress out of 200.
            int maxExp = currentRoute.getMaxLevel() * 10;
            player.method_7353(class_2561.method_43470(
                    "§cEXP Progress: " + data.getExp() + "/" + maxExp), false);
        }

        if (currentRoute.canSpare()) {
            player.method_7353(class_2561.method_43470(
                    "§aSpare Points: " + data.getSparePoints() + "/" + currentRoute.getMaxSparePoints()),
                    false);
        }

        // Kill-based routes show the raw kill count; DUST then checks milestones against that
        // count, while ERROR uses the separate high-tier kill count.
        if (currentRoute.requiresKills()) {
            player.method_7353(class_2561.method_43470(
                    "§4Kills: " + data.getKillCount()), false);

            // Show phase info
            if (currentRoute == UndertaleRoute.DUST) {
                player.method_7353(class_2561.method_43470(
                        "§8Current Dust Phase: " + data.getDustPhase()), false);
                // Milestones use the total kill count, so with 150 kills the 50 and 100 lines are
                // ticked and the rest crossed.
                showDustMilestones(player, data.getKillCount());
            } else if (currentRoute == UndertaleRoute.ERROR) {
                player.method_7353(class_2561.method_43470(
                        "§cCurrent Error Phase: " + data.getErrorPhase()), false);
                player.method_7353(class_2561.method_43470(
                        "§cHigh-Tier Kills: " + data.getHighTierKills()), false);
                // ERROR milestones step by 200 up to 1000 high-tier kills; 450 high-tier kills
                // ticks 200 and 400 only.
                showErrorMilestones(player, data.getHighTierKills());
            }
        }

        return 1;
    }

    /**
     * Lists eight fixed kill thresholds from 50 to 700, each line marked on its own by
     * getMilestoneMark against the same count.
     */
    private static void showDustMilestones(class_3222 player, int currentKills) {
        player.method_7353(class_2561.method_43470("§8§lDust Route Milestones:"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 50) + " §750 - Snowdin Phase"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 100) + " §7100 - Waterfall Phase"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 200) + " §7200 - Hotland Phase"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 300) + " §7300 - Corridor Phase"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 400) + " §7400 - DustDust Phase"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 500) + " §7500 - TrueDust Phase"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 600) + " §7600 - Satsujinki Phase"), false);
        player.method_7353(class_2561.method_43470("§8" + getMilestoneMark(currentKills, 700) + " §7700 - Kill a God's Tale"), false);
    }

    /**
     * Same layout as showDustMilestones with five thresholds; the parameter receives high-tier
     * kills from viewRoute, not total kills.
     */
    private static void showErrorMilestones(class_3222 player, int currentKills) {
        player.method_7353(class_2561.method_43470("§c§lError Route Milestones:"), false);
        player.method_7353(class_2561.method_43470("§c" + getMilestoneMark(currentKills, 200) + " §7200 - Glitch Stage"), false);
        player.method_7353(class_2561.method_43470("§c" + getMilestoneMark(currentKills, 400) + " §7400 - Error Bloom"), false);
        player.method_7353(class_2561.method_43470("§c" + getMilestoneMark(currentKills, 600) + " §7600 - Black Static"), false);
        player.method_7353(class_2561.method_43470("§c" + getMilestoneMark(currentKills, 800) + " §7800 - Core Collapse"), false);
        player.method_7353(class_2561.method_43470("§c" + getMilestoneMark(currentKills, 1000) + " §71000 - Full Wipe"), false);
    }

    /**
     * A green check once current reaches target (50 of 50 counts) and a grey cross below it.
     */
    private static String getMilestoneMark(int current, int target) {
        if (current >= target) {
            return "§a✓";
        } else {
            return "§7✗";
        }
    }
}
