/*
 * Registers an operator-only undertale debug command tree and runs each subcommand against the
 * calling player's stored Undertale data or attributes. Brigadier parses and range-checks each
 * argument, then calls one private handler. The handler fetches the executing player, looks up its
 * UndertalePlayerData through UndertaleSystem, writes the new value and echoes a colored chat
 * confirmation. Every handler returns 0 when the command source is not a player and 1 otherwise,
 * even when an enum name is rejected. The maxout handler combines most of the single setters in
 * one pass, while godmode changes the player entity's attributes and health instead of the stored
 * data.
 */
package dorsara.system.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;
import dorsara.system.enums.UndertaleAU;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/**
 * Holds only static members and no state; everything a subcommand changes lives in the per-player
 * data object or on the player entity.
 */
public class UndertaleDebugCommands {

    /**
     * Builds the whole tree in one call: each set literal takes one argument node whose type
     * bounds the accepted values, while the completeroute, unlock, reset, maxout and godmode
     * literals run directly with no argument. Brigadier rejects out-of-range integers before any
     * handler runs, so the handlers never see, for example, a level of 0 or 101.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requirement attached to the root covers every nested literal, so a source below that
        // level cannot run debug or any of its children.
        dispatcher.register(class_2170.method_9247("undertale")
                .requires(source -> source.method_9259(4)) // Op only (permission level 4)
                .then(class_2170.method_9247("debug")
                        .then(class_2170.method_9247("setlevel")
                                .then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
                                        .executes(context -> setLevel(context, IntegerArgumentType.getInteger(context, "level")))))
                        .then(class_2170.method_9247("setexp")
                                .then(class_2170.method_9244("exp", IntegerArgumentType.integer(0, 10000))
                                        .executes(context -> setExp(context, IntegerArgumentType.getInteger(context, "exp")))))
                        .then(class_2170.method_9247("setsparepoints")
                                .then(class_2170.method_9244("points", IntegerArgumentType.integer(0, 10000))
                                        .executes(context -> setSparePoints(context, IntegerArgumentType.getInteger(context, "points")))))
                        .then(class_2170.method_9247("setrace")
                                .then(class_2170.method_9244("race", StringArgumentType.string())
                                        .executes(context -> setRace(context, StringArgumentType.getString(context, "race")))))
                        .then(class_2170.method_9247("setau")
                                .then(class_2170.method_9244("au", StringArgumentType.string())
                                        .executes(context -> setAU(context, StringArgumentType.getString(context, "au")))))
                        .then(class_2170.method_9247("setroute")
                                .then(class_2170.method_9244("route", StringArgumentType.string())
                                        .executes(context -> setRoute(context, StringArgumentType.getString(context, "route")))))
                        .then(class_2170.method_9247("setresets")
                                .then(class_2170.method_9244("resets", IntegerArgumentType.integer(0, 1000))
                                        .executes(context -> setResets(context, IntegerArgumentType.getInteger(context, "resets")))))
                        .then(class_2170.method_9247("settrueresets")
                                .then(class_2170.method_9244("trueresets", IntegerArgumentType.integer(0, 100))
                                        .executes(context -> setTrueResets(context, IntegerArgumentType.getInteger(context, "trueresets")))))
                        .then(class_2170.method_9247("settimelineresets")
                                .then(class_2170.method_9244("timelineresets", IntegerArgumentType.integer(0, 50))
                                        .executes(context -> setTimelineResets(context, IntegerArgumentType.getInteger(context, "timelineresets")))))
                        .then(class_2170.method_9247("setkills")
                                .then(class_2170.method_9244("kills", IntegerArgumentType.integer(0, 10000))
                                        .executes(context -> setKills(context, IntegerArgumentType.getInteger(context, "kills")))))
                        .then(class_2170.method_9247("sethightierkills")
                                .then(class_2170.method_9244("kills", IntegerArgumentType.integer(0, 10000))
                                        .executes(context -> setHighTierKills(context, IntegerArgumentType.getInteger(context, "kills")))))
                        .then(class_2170.method_9247("setsanity")
                                .then(class_2170.method_9244("sanity", IntegerArgumentType.integer(0, 100))
                                        .executes(context -> setSanity(context, IntegerArgumentType.getInteger(context, "sanity")))))
                        .then(class_2170.method_9247("setstamina")
                                .then(class_2170.method_9244("stamina", IntegerArgumentType.integer(0, 1000))
                                        .executes(context -> setStamina(context, IntegerArgumentType.getInteger(context, "stamina")))))
                        .then(class_2170.method_9247("completeroute")
                                .executes(UndertaleDebugCommands::completeRoute))
                        .then(class_2170.method_9247("unlockconduits")
                                .executes(UndertaleDebugCommands::unlockConduits))
                        .then(class_2170.method_9247("unlockcosmicssence")
                                .executes(UndertaleDebugCommands::unlockCosmicEssence))
                        .then(class_2170.method_9247("unlocknexuscode")
                                .executes(UndertaleDebugCommands::unlockNexusCode))
                        .then(class_2170.method_9247("reset")
                                .executes(UndertaleDebugCommands::debugReset))
                        .then(class_2170.method_9247("maxout")
                                .executes(UndertaleDebugCommands::maxOut))
                        .then(class_2170.method_9247("godmode")
                                .executes(UndertaleDebugCommands::godMode))
                )
        );
    }

    /**
     * Writes the parsed level straight into player data; the bounds 1 to 100 come only from the
     * argument type in register, and this handler adds no further check.
     */
    private static int setLevel(CommandContext<class_2168> context, int level) {
        class_3222 player = context.getSource().method_44023();
        // The executing source may be the console or a command block with no player attached;
        // returning 0 reports failure to Brigadier without touching any data.
        if (player == null) return 0;

        // getPlayerData is called on every invocation and the handler keeps no reference, so each
        // command acts on whatever object UndertaleSystem returns for this player at that moment.
        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setLevel(level);

        // The false flag sends the text as a normal chat line rather than an action-bar overlay,
        // and the §a prefix colors it green.
        player.method_7353(class_2561.method_43470("§a[DEBUG] Level set to " + level), false);
        return 1;
    }

    private static int setExp(CommandContext<class_2168> context, int exp) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setExp(exp);

        player.method_7353(class_2561.method_43470("§a[DEBUG] EXP set to " + exp), false);
        return 1;
    }

    /**
     * The spare point range of 0 to 10000 is enforced only by the argument type.
     */
    private static int setSparePoints(CommandContext<class_2168> context, int points) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setSparePoints(points);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Spare Points set to " + points), false);
        return 1;
    }

    /**
     * Matches the race name without regard to case by upper-casing it before the enum lookup, so
     * "half_monster" and "Half_Monster" both resolve to HALF_MONSTER.
     */
    private static int setRace(CommandContext<class_2168> context, String raceName) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        try {
            // valueOf throws IllegalArgumentException for any name with no matching constant, and
            // the catch turns that into chat feedback instead of a command error.
            UndertaleRace race = UndertaleRace.valueOf(raceName.toUpperCase());
            data.setRace(race);

            player.method_7353(class_2561.method_43470("§a[DEBUG] Race set to " + race.getName()), false);
        } catch (IllegalArgumentException e) {
            // On failure the stored race is left unchanged, and the handler still returns 1 below,
            // so Brigadier counts the command as successful.
            player.method_7353(class_2561.method_43470("§c[DEBUG] Invalid race: " + raceName), false);
            player.method_7353(class_2561.method_43470("§7Valid races: HUMAN, HALF_MONSTER, MONSTER"), false);
        }

        return 1;
    }

    /**
     * Besides switching the current AU, this also records it as unlocked, so an operator can move
     * to an AU without meeting its unlock condition first.
     */
    private static int setAU(CommandContext<class_2168> context, String auName) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        try {
            UndertaleAU au = UndertaleAU.valueOf(auName.toUpperCase());
            data.setCurrentAU(au);
            // The key is the enum constant name, the same key the maxout loop writes; putting true
            // again for an AU that is already unlocked just overwrites the entry.
            data.getAuUnlocked().put(au.name(), true);

            player.method_7353(class_2561.method_43470("§a[DEBUG] AU set to " + au.getName()), false);
        } catch (IllegalArgumentException e) {
            player.method_7353(class_2561.method_43470("§c[DEBUG] Invalid AU: " + auName), false);
        }

        return 1;
    }

    /**
     * Uses the same case-insensitive lookup and failure path as setRace, but the error message
     * lists no valid names.
     */
    private static int setRoute(CommandContext<class_2168> context, String routeName) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        try {
            UndertaleRoute route = UndertaleRoute.valueOf(routeName.toUpperCase());
            data.setCurrentRoute(route);

            player.method_7353(class_2561.method_43470("§a[DEBUG] Route set to " + route.getName()), false);
        } catch (IllegalArgumentException e) {
            player.method_7353(class_2561.method_43470("§c[DEBUG] Invalid route: " + routeName), false);
        }

        return 1;
    }

    /**
     * Plain resets accept 0 to 1000, a wider range than true resets (0 to 100) or timeline resets
     * (0 to 50); each counter is written on its own, so setting one never changes the others.
     */
    private static int setResets(CommandContext<class_2168> context, int resets) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setResets(resets);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Resets set to " + resets), false);
        return 1;
    }

    /**
     * After storing the count, the tier label is derived from the argument rather than read back
     * from data, so it reflects exactly the value just requested.
     */
    private static int setTrueResets(CommandContext<class_2168> context, int trueResets) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setTrueResets(trueResets);

        String tierName = UndertaleSystem.getTierName(trueResets);
        player.method_7353(class_2561.method_43470("§a[DEBUG] True Resets set to " + trueResets), false);
        // §6 shows the tier line in gold, apart from the green confirmation above it.
        player.method_7353(class_2561.method_43470("§6Power Tier: " + tierName), false);
        return 1;
    }

    private static int setTimelineResets(CommandContext<class_2168> context, int timelineResets) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setTimelineResets(timelineResets);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Timeline Resets set to " + timelineResets), false);
        return 1;
    }

    private static int setKills(CommandContext<class_2168> context, int kills) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setKillCount(kills);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Kill count set to " + kills), false);
        return 1;
    }

    /**
     * Writes only the high-tier counter; the ordinary kill count set by setkills is a separate
     * field and stays unchanged.
     */
    private static int setHighTierKills(CommandContext<class_2168> context, int kills) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setHighTierKills(kills);

        player.method_7353(class_2561.method_43470("§a[DEBUG] High-tier kill count set to " + kills), false);
        return 1;
    }

    /**
     * Sanity is bounded to 0 through 100 by its argument type.
     */
    private static int setSanity(CommandContext<class_2168> context, int sanity) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setSanity(sanity);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Sanity set to " + sanity), false);
        return 1;
    }

    /**
     * Stamina bounds of 0 to 1000 come from the argument type; the maximum is adjusted first so
     * that the new current value fits under it.
     */
    private static int setStamina(CommandContext<class_2168> context, int stamina) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        // The maximum is only ever raised. With a stored maximum of 100, an argument of 500 lifts
        // it to 500 before stamina becomes 500, while an argument of 50 keeps the maximum at 100.
        data.setMaxStamina(Math.max(stamina, data.getMaxStamina()));
        data.setStamina(stamina);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Stamina set to " + stamina), false);
        return 1;
    }

    /**
     * Only sets the completion flag; the current route and the kill counts are left as they are.
     */
    private static int completeRoute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setRouteCompleted(true);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Route marked as completed"), false);
        return 1;
    }

    /**
     * Progress is written as 100, the same value maxout uses for all three progress counters; no
     * other field changes.
     */
    private static int unlockConduits(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setConduitSoulProgress(100);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Conduit Souls progress set to 100"), false);
        return 1;
    }

    private static int unlockCosmicEssence(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setCosmicEssenceProgress(100);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Cosmic Essence progress set to 100"), false);
        return 1;
    }

    private static int unlockNexusCode(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setNexusCodeProgress(100);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Nexus Code progress set to 100"), false);
        return 1;
    }

    /**
     * Clears only the activation flag; level, resets, kills and unlocks stay stored, so
     * reactivating resumes with the same values.
     */
    private static int debugReset(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);
        data.setSystemActivated(false);

        player.method_7353(class_2561.method_43470("§a[DEBUG] Undertale System reset - use crystal again to reactivate"), false);
        return 1;
    }

    /**
     * Applies fixed values in one pass. Level 100 and exp 10000 equal the upper bounds of their
     * single-value commands, while resets 50, true resets 30 and timeline resets 10 lie inside
     * those commands' ranges rather than at their tops.
     */
    private static int maxOut(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        // Max everything
        data.setLevel(100);
        data.setExp(10000);
        data.setSparePoints(10000);
        data.setResets(50);
        data.setTrueResets(30);
        data.setTimelineResets(10);
        // Both kill counters are set to 1000 here, although setkills and sethightierkills accept
        // up to 10000.
        data.setKillCount(1000);
        data.setHighTierKills(1000);
        data.setSanity(100);
        // The maximum is raised first, since setStamina clamps to the current maximum.
        data.setMaxStamina(1000);
        data.setStamina(1000);
        data.setConduitSoulProgress(100);
        data.setCosmicEssenceProgress(100);
        data.setNexusCodeProgress(100);
        data.setRouteCompleted(true);

        // Unlock all AUs
        for (UndertaleAU au : UndertaleAU.values()) {
            data.getAuUnlocked().put(au.name(), true);
        }

        // Unlock all timeline forms
        data.getUnlockedTimelineForms().add("Mirage");
        data.getUnlockedTimelineForms().add("Fracture");
        data.getUnlockedTimelineForms().add("Lucid");
        data.getUnlockedTimelineForms().add("Zenith");
        data.getUnlockedTimelineForms().add("Infinity");

        // The confirmation goes out only after every write above has run.
        player.method_7353(class_2561.method_43470("§a[DEBUG] All stats maxed out!"), false);
        return 1;
    }

    /**
     * Acts on the player entity instead of UndertalePlayerData, so none of these changes are
     * written to the stored Undertale stats.
     */
    private static int godMode(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null) return 0;

        // Sets base values on four attributes: maximum health to 1000, attack damage and armor to
        // 100 each, and movement speed to 1.0. Maximum health is raised before health is assigned,
        // so the 1000 health set below is not capped by a lower maximum.
        player.method_5996(class_5134.field_23716).method_6192(1000.0);
        player.method_5996(class_5134.field_23721).method_6192(100.0);
        player.method_5996(class_5134.field_23724).method_6192(100.0);
        player.method_5996(class_5134.field_23719).method_6192(1.0);
        // Runs after the attribute changes, so it fills the health raised to 1000 on the first
        // attribute line.
        player.method_6033(1000.0f);

        player.method_7353(class_2561.method_43470("§a[DEBUG] God mode activated!"), false);
        return 1;
    }
}
