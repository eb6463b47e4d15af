/*
 * Lists three races, each with a plain label, a §-prefixed display label and a description, and
 * can pick one at random.
 */
package dorsara.system.enums;

import java.util.Random;

public enum UndertaleRace {
    HUMAN("Human", "§eHuman", "The determined species that fell into the Underground"),
    HALF_MONSTER("Half-Monster", "§6Half-Monster", "A hybrid between human and monster souls"),
    MONSTER("Monster", "§bMonster", "A magical being made of love, hope, and compassion");

    private final String name;
    private final String displayName;
    private final String description;

    UndertaleRace(String name, String displayName, String description) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }

    /**
     * Unlike getRandomAU, no constant is left out here: nextInt(3) gives 0 to 2, so HUMAN,
     * HALF_MONSTER and MONSTER each come up one time in three.
     */
    public static UndertaleRace getRandomRace() {
        UndertaleRace[] races = values();
        return races[new Random().nextInt(races.length)];
    }
}
