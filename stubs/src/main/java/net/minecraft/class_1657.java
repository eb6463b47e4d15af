// Stand-in for Minecraft 1.21.5: PlayerEntity (intermediary class_1657), a player with one held stack and abilities.
// Used as it is for a player who is not connected (the host's "summon player").
package net.minecraft;

public class class_1657 extends class_1309 {
    public static final class_1299<class_1657> TYPE = new class_1299<>("player", 0.6F, 1.8F);
    private final class_1656 abilities = new class_1656();
    private class_1799 held = new class_1799(null, 0);

    public class_1657(class_1937 world) {
        super(TYPE, world, 20.0);
    }

    /** getStackInHand. */
    public class_1799 method_5998(class_1268 hand) {
        return held;
    }

    /** getAbilities. */
    public class_1656 method_31549() {
        return abilities;
    }

    /** sendMessage: to chat, or to the action bar when overlay is true. No one reads it for a player not connected. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** Host side. */
    public void setHeld(class_1799 stack) {
        held = stack;
    }
}
