/*
 * Tests the /undertale debug subcommands on an activated player. The tests cover the operator
 * gate, each set subcommand, the bounds and name checks on the arguments, and the bulk subcommands
 * completeroute, unlock*, maxout, godmode and reset. A debug command is only accepted after the
 * console line "op" has run in the same test.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.IntSupplier;

import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorsara.system.data.UndertalePlayerData;
import dorsara.system.enums.UndertaleAU;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/** Job 13: /undertale debug, for operators only. */
class DebugTest extends ServerTestBase {
    @BeforeEach
    void activate() {
        run("use");
    }

    /**
     * Runs "/undertale debug <command> <value>" and reads the value back through getter; the
     * command name doubles as the failure message.
     */
    private void assertSets(String command, int value, IntSupplier getter) {
        run("/undertale debug " + command + " " + value);
        assertEquals(value, getter.getAsInt(), command);
    }

    @Test
    void aPlayerWhoIsNotAnOperatorIsRefused() {
        // Without op the command is not even found, and the level stays at the 1 that activation
        // gave.
        assertTrue(run("/undertale debug setlevel 50").contains("[chat] §cUnknown or incomplete command"));
        assertEquals(1, data().getLevel());
    }

    @Test
    void everySetCommandSetsItsValue() {
        run("op");
        // d is fetched once and read after every command, so the set commands change this same
        // data object instead of replacing it.
        UndertalePlayerData d = data();
        assertSets("setlevel", 42, d::getLevel);
        assertSets("setexp", 420, d::getExp);
        assertSets("setsparepoints", 77, d::getSparePoints);
        assertSets("setresets", 12, d::getResets);
        assertSets("settrueresets", 7, d::getTrueResets);
        assertSets("settimelineresets", 3, d::getTimelineResets);
        assertSets("setkills", 250, d::getKillCount);
        assertSets("sethightierkills", 60, d::getHighTierKills);
        assertSets("setsanity", 33, d::getSanity);
        assertSets("setstamina", 300, d::getStamina);
        // setstamina also raises the maximum, so both end at 300.
        assertEquals(300, d.getMaxStamina());
        // Lower-case names are accepted, so half_monster maps to HALF_MONSTER here, and the quoted
        // "underfell" maps to UNDERFELL below.
        assertTrue(run("/undertale debug setrace half_monster").contains("Race set to Half-Monster"));
        assertEquals(UndertaleRace.HALF_MONSTER, d.getRace());
        run("/undertale debug setau \"underfell\"", "/undertale debug setroute dust");
        assertEquals(UndertaleAU.UNDERFELL, d.getCurrentAU());
        // setau also records the AU as unlocked under its enum name.
        assertTrue(d.getAuUnlocked().get("UNDERFELL"));
        assertEquals(UndertaleRoute.DUST, d.getCurrentRoute());
    }

    @Test
    void outOfRangeNumbersAndUnknownNamesAreRejected() {
        run("op");
        // The numeric arguments carry bounds: level at most 100, sanity at least 0.
        assertTrue(run("/undertale debug setlevel 101").contains("Integer must not be more than 100, found 101"));
        assertTrue(run("/undertale debug setsanity -1").contains("Integer must not be less than 0, found -1"));
        assertTrue(run("/undertale debug setexp lots").contains("[chat] §c"));
        // A rejected argument leaves the data untouched, so the level is still 1.
        assertEquals(1, data().getLevel());
        assertTrue(run("/undertale debug setrace giant").contains("§7Valid races: HUMAN, HALF_MONSTER, MONSTER"));
        assertTrue(run("/undertale debug setau nowhere").contains("§c[DEBUG] Invalid AU: nowhere"));
        assertTrue(run("/undertale debug setroute sideways").contains("§c[DEBUG] Invalid route: sideways"));
        // Unknown race, AU or route names are answered with a message, and the route stays
        // NEUTRAL, where activation left it.
        assertEquals(UndertaleRoute.NEUTRAL, data().getCurrentRoute());
    }

    @Test
    void completeUnlockResetMaxoutAndGodmode() {
        run("op", "/undertale debug completeroute", "/undertale debug unlockconduits",
                "/undertale debug unlockcosmicssence", "/undertale debug unlocknexuscode");
        assertTrue(data().isRouteCompleted());
        // Only the sum of the three progress values is checked, not how the 300 is split.
        assertEquals(300, data().getConduitSoulProgress() + data().getCosmicEssenceProgress() + data().getNexusCodeProgress());
        run("/undertale debug maxout");
        // maxout sets stamina and its maximum to 1000, level 100, true resets 30, every AU
        // unlocked and the Infinity form.
        assertTrue(run("/status").contains("§9Stamina: §f1000/1000"));
        assertEquals(100, data().getLevel());
        assertEquals(30, data().getTrueResets());
        assertEquals(UndertaleAU.values().length, data().getAuUnlocked().size());
        assertTrue(data().getUnlockedTimelineForms().contains("Infinity"));
        run("/undertale debug godmode");
        assertEquals(1000.0F, server.getPlayer().method_6032());
        assertEquals(100.0, server.getPlayer().method_5996(class_5134.field_23724).method_6194());
        // reset turns the system off, yet the level of 100 survives, so it does not restore every
        // value.
        assertTrue(run("/undertale debug reset", "/status").contains("not activated"));
        assertFalse(data().isSystemActivated());
        assertEquals(100, data().getLevel());
    }
}
