/*
 * Shows an activated player a read-only status sheet built from `UndertalePlayerData` and
 * `UndertaleSystem.getTierName`. It covers race, AU, route and level, then progress lines gated by
 * the route's capabilities, then reset counters, stats, and sections that appear only at set
 * thresholds. Nothing is written back, so it can be run any number of times without side effects.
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
import dorsara.system.enums.UndertaleRoute;

public class StatusCommand {
    
    /**
     * Adds the literal `status` with no arguments.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("status")
            .executes(StatusCommand::execute));
    }
    
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        // When the command source yields no player, nothing is shown and the result is 0.
        if (player == null) return 0;
        
        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        
        // Unlike the other commands, the not-activated message also tells the player how to
        // activate.
        if (!data.isSystemActivated()) {
            player.method_7353(class_2561.method_43470("§cThe Undertale System is not activated! Use the Undertale Resonance Crystal first."), false);
            return 0;
        }
        
        // Display comprehensive status
        player.method_7353(class_2561.method_43470("§d§l=== UNDERTALE SYSTEM STATUS ==="), false);
        // Empty messages act as blank separator lines between sections.
        player.method_7353(class_2561.method_43470(""), false);
        
        // Basic Info
        player.method_7353(class_2561.method_43470("§eRace: " + data.getRace().getDisplayName()), false);
        player.method_7353(class_2561.method_43470("§eAU: " + data.getCurrentAU().getDisplayName()), false);
        player.method_7353(class_2561.method_43470("§eRoute: " + data.getCurrentRoute().getDisplayName()), false);
        player.method_7353(class_2561.method_43470("§eLevel (LV): §f" + data.getLevel()), false);
        
        // Progress
        if (data.getCurrentRoute().canGainEXP()) {
            // The EXP ceiling is computed here as the route's max level times 10. A max level of
            // 20 shows as "/200"; the value is not read from the player data.
            player.method_7353(class_2561.method_43470("§cEXP: §f" + data.getExp() + "/" + (data.getCurrentRoute().getMaxLevel() * 10)), false);
        }
        
        // Spare points are shown only under the same `canSpare()` gate `SpareCommand` uses. The
        // cap shown is the `getMaxSparePoints` value that `SpareCommand` clamps to.
        if (data.getCurrentRoute().canSpare()) {
            player.method_7353(class_2561.method_43470("§aSpare Points: §f" + data.getSparePoints() + "/" + data.getCurrentRoute().getMaxSparePoints()), false);
        }
        
        player.method_7353(class_2561.method_43470(""), false);
        
        // Reset Progress
        player.method_7353(class_2561.method_43470("§7Resets: §f" + data.getResets()), false);
        // True resets feed both the tier line below and the 20-reset threshold for the advanced
        // section.
        player.method_7353(class_2561.method_43470("§bTrue Resets: §f" + data.getTrueResets()), false);
        player.method_7353(class_2561.method_43470("§5Timeline Resets: §f" + data.getTimelineResets()), false);
        
        // Tier Info
        String tierName = UndertaleSystem.getTierName(data.getTrueResets());
        // The same `getTierName` mapping `TrueResetCommand` uses to show current and next tiers.
        player.method_7353(class_2561.method_43470("§6Power Tier: §l" + tierName), false);
        
        player.method_7353(class_2561.method_43470(""), false);
        
        // Stats
        player.method_7353(class_2561.method_43470("§dSoul Type: §f" + data.getSoulType()), false);
        // Stamina and sanity are shown as current/max pairs straight from the data, with no
        // clamping here.
        player.method_7353(class_2561.method_43470("§9Stamina: §f" + data.getStamina() + "/" + data.getMaxStamina()), false);
        player.method_7353(class_2561.method_43470("§3Sanity: §f" + data.getSanity() + "/" + data.getMaxSanity()), false);
        
        // Special progress
        if (data.getCurrentRoute().requiresKills()) {
            // Only routes with `requiresKills()` show kills. `DUST` adds its phase, and `ERROR`
            // adds its phase and high-tier kills. Other kill routes show the count alone.
            player.method_7353(class_2561.method_43470("§4Kill Count: §f" + data.getKillCount()), false);
            if (data.getCurrentRoute() == UndertaleRoute.DUST) {
                player.method_7353(class_2561.method_43470("§8Dust Phase: §f" + data.getDustPhase()), false);
            } else if (data.getCurrentRoute() == UndertaleRoute.ERROR) {
                player.method_7353(class_2561.method_43470("§cError Phase: §f" + data.getErrorPhase()), false);
                player.method_7353(class_2561.method_43470("§cHigh-Tier Kills: §f" + data.getHighTierKills()), false);
            }
        }
        
        // Show advanced progress if applicable
        if (data.getTrueResets() >= 20) {
            // The advanced block appears from 20 true resets on; at 19 it stays hidden.
            player.method_7353(class_2561.method_43470(""), false);
            player.method_7353(class_2561.method_43470("§6§l=== ADVANCED SYSTEMS ==="), false);
            player.method_7353(class_2561.method_43470("§aConduit Soul Progress: §f" + data.getConduitSoulProgress()), false);
            player.method_7353(class_2561.method_43470("§bCosmic Essence Progress: §f" + data.getCosmicEssenceProgress()), false);
            player.method_7353(class_2561.method_43470("§5Nexus Code Progress: §f" + data.getNexusCodeProgress()), false);
        }
        
        // Show timeline forms if unlocked
        if (!data.getUnlockedTimelineForms().isEmpty()) {
            player.method_7353(class_2561.method_43470(""), false);
            player.method_7353(class_2561.method_43470("§5§l=== TIMELINE FORMS ==="), false);
            player.method_7353(class_2561.method_43470("§5Current Form: §f" + data.getCurrentTimelineForm()), false);
            
            // Each form is followed by ", ", so forms A and B first build "A, B, ".
            StringBuilder forms = new StringBuilder("§5Unlocked Forms: §f");
            for (String form : data.getUnlockedTimelineForms()) {
                forms.append(form).append(", ");
            }
            if (forms.length() > 0) {
                // The list was checked non-empty, so at least one ", " was appended. Dropping two
                // characters leaves "A, B".
                forms.setLength(forms.length() - 2); // Remove last ", "
            }
            player.method_7353(class_2561.method_43470(forms.toString()), false);
        }
        
        player.method_7353(class_2561.method_43470(""), false);
        
        // Route completion status
        if (data.isRouteCompleted()) {
            // Shows the flag that `SpareCommand` sets at its thresholds and that both reset
            // commands require.
            player.method_7353(class_2561.method_43470("§a§lROUTE COMPLETED - Reset Available"), false);
        } else {
            player.method_7353(class_2561.method_43470("§7Route in progress..."), false);
        }
        
        return 1;
    }
}
