/*
 * Defines the routes a player can follow, giving each one display text, a spare-point cap and a
 * level cap, plus rule checks that other code can query by constant. The checks compare against
 * fixed constants rather than reading the caps. Adding a route therefore means setting its
 * constructor values and also updating each check that should include it.
 */
package dorsara.system.enums;

public enum UndertaleRoute {
    PACIFIST("Pacifist", "§aPacifist", "Show mercy to all", 1000, 0),
    NEUTRAL("Neutral", "§7Neutral", "A balanced path", 500, 10),
    GENOCIDE("Genocide", "§4Genocide", "Kill everything", 0, 20),
    INSANITY("Insanity", "§5Insanity", "Madness incarnate", 0, 40),
    ERROR("Error", "§cError", "Destroy and corrupt", 0, 25),
    DETERMINATION("Determination", "§eDetermination", "Never give up", 0, 15),
    DUST("Dust", "§8Dust", "Turn everyone to dust", 0, 50),
    ERROR_DUST("Error Dust", "§0Error Dust", "The ultimate corruption", 0, 100);

    private final String name;
    private final String displayName;
    private final String description;
    private final int maxSparePoints;
    private final int maxLevel;

    /**
     * Argument order is maxSparePoints then maxLevel. PACIFIST (1000) and NEUTRAL (500) are the
     * only routes with a nonzero spare cap.
     */
    UndertaleRoute(String name, String displayName, String description, int maxSparePoints, int maxLevel) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.maxSparePoints = maxSparePoints;
        this.maxLevel = maxLevel;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public int getMaxSparePoints() { return maxSparePoints; }
    public int getMaxLevel() { return maxLevel; }

    /**
     * True for every route except PACIFIST, including NEUTRAL, whose level cap is 10.
     */
    public boolean canGainEXP() {
        return this != PACIFIST; // Pacifist players don't gain EXP
    }

    public boolean canSpare() {
        return this == PACIFIST || this == NEUTRAL;
    }

    public boolean requiresMonsterRace() {
        return this == DETERMINATION;
    }

    /**
     * DETERMINATION appears in neither this set nor canSpare, so it needs no kills and cannot
     * spare. NEUTRAL can spare but needs no kills.
     */
    public boolean requiresKills() {
        return this == GENOCIDE || this == INSANITY || this == ERROR || this == DUST || this == ERROR_DUST;
    }
}
