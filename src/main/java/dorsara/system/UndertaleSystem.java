/*
 * Keeps per-player progression for a role-play system on class_3222 players. Activation rolls a
 * race and seeds stats. A per-tick routine regenerates stamina, drains sanity, moves route phases
 * from kill counts and rewrites attributes. Three chained reset methods wipe progress while
 * raising counters: a timeline reset runs a true reset, which runs a normal reset. All player
 * state lives in the UndertalePlayerData reached through getPlayerData. The attribute passes run
 * in a fixed order each tick, and the later ones read values the earlier ones just wrote.
 */
package dorsara.system;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import dorsara.system.data.UndertalePlayerData;
import dorsara.system.data.UndertalePlayerDataHolder;
import dorsara.system.enums.UndertaleAU;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/**
 * Static-only helper that holds no per-player state of its own, only the shared random source and
 * the two phase label tables.
 */
public class UndertaleSystem {
    
    /**
     * One generator shared by all players for the hallucination roll and the choice of message.
     */
    private static final Random RANDOM = new Random();
    /**
     * Maps each dust phase key to a display label; the keys match the strings updateDustPhase
     * writes, such as "Waterfall" for 100 to 199 kills.
     */
    private static final Map<String, String> DUST_PHASES = new HashMap<>();
    /**
     * Maps error phase keys to labels; the keys match the strings updateErrorPhase writes.
     */
    private static final Map<String, String> ERROR_PHASES = new HashMap<>();
    
    static {
        // Initialize Dust phases
        DUST_PHASES.put("None", "Normal");
        DUST_PHASES.put("Snowdin", "Dusty");
        DUST_PHASES.put("Waterfall", "Murderous");
        DUST_PHASES.put("Hotland", "Insane");
        DUST_PHASES.put("Corridor", "Megalomaniac");
        DUST_PHASES.put("DustDust", "DustDust");
        DUST_PHASES.put("TrueDust", "True Dust");
        DUST_PHASES.put("Satsujinki", "Satsujinki");
        DUST_PHASES.put("KillAGodsTitle", "Kill a God's Tale");
        
        // Initialize Error phases
        ERROR_PHASES.put("None", "Normal");
        ERROR_PHASES.put("Glitch", "Glitch Stage");
        ERROR_PHASES.put("Bloom", "Error Bloom");
        ERROR_PHASES.put("Static", "Black Static");
        ERROR_PHASES.put("Collapse", "Core Collapse");
        ERROR_PHASES.put("Wipe", "Full Wipe");
    }
    
    /**
     * The cast throws ClassCastException if the player object does not implement
     * UndertalePlayerDataHolder.
     */
    public static UndertalePlayerData getPlayerData(class_3222 player) {
        // ServerPlayerEntityMixin adds the holder interface to class_3222 at load time; the data
        // lives on the player instance itself.
        return ((UndertalePlayerDataHolder) player).dorsara$getPlayerData();
    }
    
    public static void activateSystemForPlayer(class_3222 player) {
        UndertalePlayerData data = getPlayerData(player);
        // Only race, level, exp, spare points and soul type are set below; route, sanity, stamina
        // and kill counts keep their current values, so activating again re-rolls just those.
        data.setSystemActivated(true);
        
        // Randomize race
        UndertaleRace randomRace = UndertaleRace.getRandomRace();
        data.setRace(randomRace);
        
        // Initialize stats
        data.setLevel(1);
        data.setExp(0);
        data.setSparePoints(0);
        data.setSoulType("Determination");
        
        // Send activation message
        player.method_7353(class_2561.method_43470("§d§l=== UNDERTALE SYSTEM ACTIVATED ==="), false);
        player.method_7353(class_2561.method_43470("§7Your race has been determined: " + randomRace.getDisplayName()), false);
        player.method_7353(class_2561.method_43470("§7" + randomRace.getDescription()), false);
        player.method_7353(class_2561.method_43470(""), false);
        player.method_7353(class_2561.method_43470("§eUse the following commands to interact with the system:"), false);
        player.method_7353(class_2561.method_43470("§a/status §7- View your current state"), false);
        player.method_7353(class_2561.method_43470("§a/pacifist §7- Choose the Pacifist route"), false);
        player.method_7353(class_2561.method_43470("§a/neutral §7- Choose the Neutral route"), false);
        player.method_7353(class_2561.method_43470("§a/genocide §7- Choose the Genocide route"), false);
        player.method_7353(class_2561.method_43470("§a/spare §7- Spare nearby monsters (Pacifist/Neutral)"), false);
        player.method_7353(class_2561.method_43470("§a/dodge §7- Dodge attacks"), false);
    }
    
    /**
     * Timing comes from player.field_6012 modulo a period, so the blocks below fire only on ticks
     * where that counter is a multiple of 20 or 100.
     */
    public static void tickPlayer(class_3222 player, UndertalePlayerData data) {
        // Stamina regeneration once a second (every 20 ticks of the player's age)
        if (data.getStamina() < data.getMaxStamina()) {
            // Regeneration stops at the maximum: a player at 8 of 10 gains one point at each
            // multiple of 20 and reaches 10 after two such ticks.
            if (player.field_6012 % 20 == 0) {
                data.setStamina(data.getStamina() + 1);
            }
        }
        
        // Sanity loss every 5 seconds (100 ticks) for certain routes
        if (data.getCurrentRoute().requiresKills()) {
            if (player.field_6012 % 100 == 0) {
                int sanityLoss = calculateSanityLoss(data);
                // No floor is applied here. On DUST, ten drains of 3 take sanity from 30 to 0 over
                // 1000 ticks.
                data.setSanity(data.getSanity() - sanityLoss);
                
                // Chance for hallucinations when sanity is low
                if (data.getSanity() < 30 && RANDOM.nextInt(100) < 5) {
                    triggerHallucination(player);
                }
            }
        }
        
        // Update special route phases based on kill count
        updateSpecialRoutePhases(data);
        
        // Apply passive buffs based on system data
        applyPassiveBuffs(player, data);
    }
    
    /**
     * Gives the loss per 100-tick drain by route, with 0 for unlisted routes. For example,
     * ERROR_DUST takes 5 sanity every 100 ticks.
     */
    private static int calculateSanityLoss(UndertalePlayerData data) {
        switch (data.getCurrentRoute()) {
            case GENOCIDE:
                return 1;
            case INSANITY:
                return 2;
            case ERROR:
                return 1;
            case DUST:
                return 3;
            case ERROR_DUST:
                return 5;
            default:
                return 0;
        }
    }
    
    /**
     * Picks one of the six lines uniformly. method_7353 is called with true here, unlike the false
     * used for the other messages in this class.
     */
    private static void triggerHallucination(class_3222 player) {
        String[] hallucinations = {
            "§4You hear whispers in the darkness...",
            "§5The shadows are moving...",
            "§cYou feel something watching you...",
            "§8*The world seems to glitch around you*",
            "§4*dust dust dust dust*",
            "§cWhy did you do this?"
        };
        
        String message = hallucinations[RANDOM.nextInt(hallucinations.length)];
        player.method_7353(class_2561.method_43470(message), true);
    }
    
    /**
     * Only DUST and ERROR have phases. On any other route the stored phases keep whatever value
     * they last had.
     */
    private static void updateSpecialRoutePhases(UndertalePlayerData data) {
        if (data.getCurrentRoute() == UndertaleRoute.DUST) {
            updateDustPhase(data);
        } else if (data.getCurrentRoute() == UndertaleRoute.ERROR) {
            updateErrorPhase(data);
        }
    }
    
    private static void updateDustPhase(UndertalePlayerData data) {
        int kills = data.getKillCount();
        String newPhase = "None";
        
        // Thresholds are checked from the highest down, so the first match wins. 250 kills fails
        // 700 through 300, passes 200 and yields "Hotland"; below 50 the phase stays "None".
        if (kills >= 700) {
            newPhase = "KillAGodsTitle";
        } else if (kills >= 600) {
            newPhase = "Satsujinki";
        } else if (kills >= 500) {
            newPhase = "TrueDust";
        } else if (kills >= 400) {
            newPhase = "DustDust";
        } else if (kills >= 300) {
            newPhase = "Corridor";
        } else if (kills >= 200) {
            newPhase = "Hotland";
        } else if (kills >= 100) {
            newPhase = "Waterfall";
        } else if (kills >= 50) {
            newPhase = "Snowdin";
        }
        
        // Writes only on a change, so a steady kill count leaves the stored phase untouched each
        // tick.
        if (!newPhase.equals(data.getDustPhase())) {
            data.setDustPhase(newPhase);
        }
    }
    
    private static void updateErrorPhase(UndertalePlayerData data) {
        // Uses the high-tier kill count, not the total kill count used for dust phases.
        int highTierKills = data.getHighTierKills();
        String newPhase = "None";
        
        // Uses the same descending check in steps of 200: 450 high-tier kills yields "Bloom", 1000
        // or more yields "Wipe", and below 200 gives "None".
        if (highTierKills >= 1000) {
            newPhase = "Wipe";
        } else if (highTierKills >= 800) {
            newPhase = "Collapse";
        } else if (highTierKills >= 600) {
            newPhase = "Static";
        } else if (highTierKills >= 400) {
            newPhase = "Bloom";
        } else if (highTierKills >= 200) {
            newPhase = "Glitch";
        }
        
        if (!newPhase.equals(data.getErrorPhase())) {
            data.setErrorPhase(newPhase);
        }
    }
    
    /**
     * Order matters here. The race step sets absolute values, the route step may overwrite them,
     * the AU step adds to the current value and the tier step multiplies the result. A HUMAN at
     * level 5 in UNDERSWAP with 2 true resets, on a route with no buff, gets field_23716 of 25.0,
     * then 25.5, then 25.5 × 2.25 = 57.375.
     */
    private static void applyPassiveBuffs(class_3222 player, UndertalePlayerData data) {
        // Apply race-based attribute modifications
        applyRaceBuffs(player, data);
        
        // Apply route-based buffs
        applyRouteBuffs(player, data);
        
        // Apply AU-based modifications
        applyAUBuffs(player, data);
        
        // Apply tier scaling
        applyTierBuffs(player, data);
    }
    
    private static void applyRaceBuffs(class_3222 player, UndertalePlayerData data) {
        // Every tick starts from the same bases, so the steps that add or multiply never compound
        player.method_5996(class_5134.field_23716).method_6192(20.0);
        player.method_5996(class_5134.field_23721).method_6192(1.0);
        
        // Races not listed keep the two bases written above.
        switch (data.getRace()) {
            case HUMAN:
                // Humans scale max health with level
                player.method_5996(class_5134.field_23716)
                      .method_6192(20.0 + (data.getLevel() * 1.0));
                break;
                
            case HALF_MONSTER:
                // Half-monsters scale both max health and attack damage
                player.method_5996(class_5134.field_23716)
                      .method_6192(20.0 + (data.getLevel() * 0.8));
                player.method_5996(class_5134.field_23721)
                      .method_6192(1.0 + (data.getLevel() * 0.1));
                break;
                
            case MONSTER:
                // Monsters scale attack damage with level
                player.method_5996(class_5134.field_23721)
                      .method_6192(1.0 + (data.getLevel() * 0.15));
                break;
        }
    }
    
    private static void applyRouteBuffs(class_3222 player, UndertalePlayerData data) {
        // Each case passes an absolute value to method_6192, so GENOCIDE replaces the race step's
        // field_23721 value instead of adding to it. A MONSTER at level 10 with 30 exp ends at 1.0
        // + 3.0 = 4.0, not 2.5 + 3.0.
        switch (data.getCurrentRoute()) {
            case GENOCIDE:
                // Increasing damage based on exp
                double attackBonus = data.getExp() * 0.1;
                player.method_5996(class_5134.field_23721)
                      .method_6192(1.0 + attackBonus);
                break;
                
            case INSANITY:
                // Movement speed based on exp
                double chaosBonus = (data.getExp() * 0.05);
                // With 200 exp, chaosBonus is 10.0 and the value passed is 0.1 + 0.1 = 0.2.
                player.method_5996(class_5134.field_23719)
                      .method_6192(0.1 + (chaosBonus * 0.01));
                break;
                
            case PACIFIST:
                // Armor based on spare points
                if (data.getSparePoints() > 500) {
                    player.method_5996(class_5134.field_23724)
                          .method_6192(data.getSparePoints() / 100.0);
                }
                break;
        }
    }
    
    private static void applyAUBuffs(class_3222 player, UndertalePlayerData data) {
        switch (data.getCurrentAU()) {
            case UNDERFELL:
                // Underfell: More aggressive, higher damage
                double currentAttack = player.method_5996(class_5134.field_23721).method_6194();
                player.method_5996(class_5134.field_23721)
                      .method_6192(currentAttack + (data.getLevel() * 0.2));
                break;
                
            case UNDERSWAP:
                // Underswap: higher max health
                double currentHealth = player.method_5996(class_5134.field_23716).method_6194();
                player.method_5996(class_5134.field_23716)
                      .method_6192(currentHealth + (data.getLevel() * 0.1));
                break;
        }
    }
    
    private static void applyTierBuffs(class_3222 player, UndertalePlayerData data) {
        int trueResets = data.getTrueResets();
        // At zero true resets nothing is multiplied, which matches a multiplier of 1.5^0 = 1.
        if (trueResets > 0) {
            // Exponential scaling based on tier
            double tierMultiplier = Math.pow(1.5, trueResets);
            
            // Apply to max health and attack damage
            double currentHealth = player.method_5996(class_5134.field_23716).method_6194();
            player.method_5996(class_5134.field_23716)
                  .method_6192(currentHealth * tierMultiplier);
            
            double currentAttack = player.method_5996(class_5134.field_23721).method_6194();
            player.method_5996(class_5134.field_23721)
                  .method_6192(currentAttack * tierMultiplier);
        }
    }
    
    /**
     * Names exist for 0 through 30. Counts above 30 return "Beyond Halo Level" and negative counts
     * return "Unknown".
     */
    public static String getTierName(int trueResets) {
        switch (trueResets) {
            case 0: return "Street-Level";
            case 1: return "Enhanced";
            case 2: return "Monster";
            case 3: return "Soul";
            case 4: return "Reset";
            case 5: return "Route";
            case 6: return "Core";
            case 7: return "Transcendent";
            case 8: return "Universal";
            case 9: return "High Universal";
            case 10: return "Low Sub-Cosmic";
            case 11: return "Cosmic";
            case 12: return "High Cosmic";
            case 13: return "Multi-Cosmic";
            case 14: return "Hyper Cosmic";
            case 15: return "Hyper Cosmic+";
            case 16: return "Low Reality";
            case 17: return "Reality";
            case 18: return "Extra Reality";
            case 19: return "Complex Reality";
            case 20: return "Hyper Reality";
            case 21: return "Realities";
            case 22: return "Cosmic Reality";
            case 23: return "Ultimate Reality";
            case 24: return "Halo Spheres";
            case 25: return "The Halo Tree";
            case 26: return "Astro Void";
            case 27: return "Dreaming";
            case 28: return "Nightmare";
            case 29: return "Anti";
            case 30: return "Halo Level";
            default: return trueResets > 30 ? "Beyond Halo Level" : "Unknown";
        }
    }
    
    public static boolean canPerformReset(UndertalePlayerData data) {
        return data.isRouteCompleted();
    }
    
    /**
     * Counts normal resets. performReset raises this, also when called through a true reset, and
     * nothing in this class lowers it.
     */
    public static boolean canPerformTrueReset(UndertalePlayerData data) {
        return data.getResets() >= 20; // 20 normal resets required
    }
    
    /**
     * Both conditions must hold: 30 true resets is not enough until the current route is
     * completed.
     */
    public static boolean canPerformTimelineReset(UndertalePlayerData data) {
        return data.getTrueResets() >= 30 && data.isRouteCompleted();
    }
    
    /**
     * Eligibility is checked separately in canPerformReset; this method resets whatever data it is
     * given.
     */
    public static void performReset(class_3222 player, UndertalePlayerData data) {
        // Keep some data, reset others
        data.setLevel(1);
        data.setExp(0);
        data.setSparePoints(0);
        data.setRouteCompleted(false);
        data.setKillCount(0);
        data.setHighTierKills(0);
        data.setDustPhase("None");
        data.setErrorPhase("None");
        // Sanity returns to its maximum. Stamina, race, route and the true reset counter are kept.
        data.setSanity(data.getMaxSanity());
        
        // Increment reset counter
        data.setResets(data.getResets() + 1);
        
        // Unlock new AU on first reset
        if (data.getResets() == 1) {
            UndertaleAU randomAU = UndertaleAU.getRandomAU();
            data.setCurrentAU(randomAU);
            data.getAuUnlocked().put(randomAU.name(), true);
            
            player.method_7353(class_2561.method_43470("§d§lYou have unlocked a new AU: " + randomAU.getDisplayName()), false);
            player.method_7353(class_2561.method_43470("§7" + randomAU.getDescription()), false);
        }
        
        player.method_7353(class_2561.method_43470("§e§lRESET COMPLETE"), false);
        player.method_7353(class_2561.method_43470("§7You have been reset to the beginning."), false);
    }
    
    /**
     * Runs a normal reset first, so the normal reset counter also rises by one and the reset
     * messages are sent before the true reset ones.
     */
    public static void performTrueReset(class_3222 player, UndertalePlayerData data) {
        performReset(player, data);
        
        // Additional true reset benefits
        data.setCurrentAU(UndertaleAU.UNDERTALE); // Reset to canon
        data.setCurrentRoute(UndertaleRoute.NEUTRAL); // Reset route
        
        // Increment true reset counter
        data.setTrueResets(data.getTrueResets() + 1);
        
        // Unlock Dust Route on 4th true reset
        if (data.getTrueResets() == 4) {
            player.method_7353(class_2561.method_43470("§8§lDUST ROUTE UNLOCKED"), false);
        }
        
        // Unlock Error Route on 10th true reset
        if (data.getTrueResets() == 10) {
            player.method_7353(class_2561.method_43470("§c§lERROR ROUTE UNLOCKED"), false);
        }
        
        // Unlock Error Dust Fusion on 15th true reset
        if (data.getTrueResets() == 15) {
            player.method_7353(class_2561.method_43470("§4§lERROR DUST FUSION UNLOCKED"), false);
        }
        
        // Unlock Conduit Souls, Cosmic Essence, and Nexus Code on 20th true reset
        if (data.getTrueResets() == 20) {
            player.method_7353(class_2561.method_43470("§6§lCONDUIT SOULS, COSMIC ESSENCE, AND NEXUS CODE UNLOCKED"), false);
        }
        
        player.method_7353(class_2561.method_43470("§b§lTRUE RESET COMPLETE"), false);
        // The tier name reads the count after the increment, so the first true reset reports
        // "Enhanced".
        player.method_7353(class_2561.method_43470("§7Your power tier is now: §l" + getTierName(data.getTrueResets())), false);
    }
    
    /**
     * Runs a true reset, and so a normal reset, first. One call therefore raises resets,
     * trueResets and timelineResets by one each.
     */
    public static void performTimelineReset(class_3222 player, UndertalePlayerData data) {
        performTrueReset(player, data);
        
        // Increment timeline reset counter
        data.setTimelineResets(data.getTimelineResets() + 1);
        
        // Unlock timeline forms
        unlockTimelineForms(data);
        
        player.method_7353(class_2561.method_43470("§5§lTIMELINE RESET COMPLETE"), false);
        player.method_7353(class_2561.method_43470("§7New timeline forms have been unlocked!"), false);
    }
    
    private static void unlockTimelineForms(UndertalePlayerData data) {
        // Each count from 1 to 9 adds three forms; counts outside that range add nothing.
        int timelineResets = data.getTimelineResets();
        
        // Unlock forms based on timeline reset count
        switch (timelineResets) {
            case 1:
                data.getUnlockedTimelineForms().add("Mirage");
                data.getUnlockedTimelineForms().add("Fracture");
                data.getUnlockedTimelineForms().add("Lucid");
                break;
                
            case 2:
                data.getUnlockedTimelineForms().add("Bleedcode");
                data.getUnlockedTimelineForms().add("Mindburn");
                data.getUnlockedTimelineForms().add("Rift");
                break;
                
            case 3:
                data.getUnlockedTimelineForms().add("Warden");
                data.getUnlockedTimelineForms().add("Calamity");
                data.getUnlockedTimelineForms().add("Hollow");
                break;
                
            case 4:
                data.getUnlockedTimelineForms().add("Epoch");
                data.getUnlockedTimelineForms().add("Cipher");
                data.getUnlockedTimelineForms().add("Echo");
                break;
                
            case 5:
                data.getUnlockedTimelineForms().add("Zenith");
                data.getUnlockedTimelineForms().add("Abyss");
                data.getUnlockedTimelineForms().add("Infinity");
                break;
                
            case 6:
                data.getUnlockedTimelineForms().add("Apocrypha");
                data.getUnlockedTimelineForms().add("Reverence");
                data.getUnlockedTimelineForms().add("Paradox");
                break;
                
            case 7:
                data.getUnlockedTimelineForms().add("Oblivionborn");
                data.getUnlockedTimelineForms().add("Timeline Anchor");
                data.getUnlockedTimelineForms().add("Null Dream");
                break;
                
            case 8:
                data.getUnlockedTimelineForms().add("Evervoid");
                data.getUnlockedTimelineForms().add("Primordial");
                data.getUnlockedTimelineForms().add("Eternalthread");
                break;
                
            case 9:
                data.getUnlockedTimelineForms().add("Terminal Singularity");
                data.getUnlockedTimelineForms().add("Absolute Null");
                data.getUnlockedTimelineForms().add("Infinite Loop");
                break;
        }
    }
}
