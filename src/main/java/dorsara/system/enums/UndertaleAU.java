/*
 * Defines a fixed set of alternate universes. Each one carries a plain label, a label prefixed
 * with a § formatting code for display, and a one-line description, all set once by the
 * constructor and read through getters. getRandomAU picks one of these universes at random for
 * callers that need to assign one.
 */
package dorsara.system.enums;

import java.util.Random;

public enum UndertaleAU {
    UNDERTALE("Undertale", "§fUndertale", "The original timeline"),
    UNDERSWAP("Underswap", "§9Underswap", "A swapped universe where roles are reversed"),
    UNDERFELL("Underfell", "§cUnderfell", "A darker, more violent universe"),
    DREAMSWAP("DreamSwap", "§dDreamSwap", "A universe where guardians have swapped roles"),
    XTALE("Xtale", "§8Xtale", "Cross's timeline of endless resets"),
    HORROR("Horror", "§4Horror", "A timeline of starvation and madness"),
    INK("Ink", "§6Ink", "The protector of AUs"),
    ERROR("Error", "§cError", "The destroyer of AUs"),
    DREAMTALE("Dreamtale", "§eDreamtale", "The origin of Dream and Nightmare"),
    GENO("Geno", "§7Geno", "Stuck between life and death"),
    INSANITY("Insanity", "§5Insanity", "Where madness consumes all"),
    CHICKENS_INSANITY("Chicken's Insanity", "§dChicken's Insanity", "An even more chaotic insanity"),
    INFECTED("Infected", "§2Infected", "Corrupted by an unknown virus"),
    ERROR404("Error404", "§0Error404", "The most powerful Error variant"),
    OMNIPOTENT("Omnipotent", "§fOmnipotent", "Beyond all limitations");

    private final String name;
    private final String displayName;
    private final String description;

    UndertaleAU(String name, String displayName, String description) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }

    /**
     * This relies on UNDERTALE being declared first. With 15 constants, nextInt(14) yields 0 to
     * 13, and adding 1 shifts that to 1 to 14, so each of the other 14 universes has equal odds. A
     * new Random is built on every call.
     */
    public static UndertaleAU getRandomAU() {
        UndertaleAU[] aus = values();
        // Exclude Undertale (index 0)
        return aus[1 + new Random().nextInt(aus.length - 1)];
    }
}
