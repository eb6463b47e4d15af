/*
 * Tests the three resets: /reset, /truereset and /timelinereset. For each it checks what the reset
 * requires, what it clears or keeps, the unlocks it announces, and the delayed work that true and
 * timeline resets do. Setup activates the system and makes the player a MONSTER. The delayed
 * resets only finish when the server ticks, so afterDelay sleeps past the delay, checks that
 * nothing has happened, then ticks once and returns the output.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorsara.system.UndertaleSystem;
import dorsara.system.enums.UndertaleAU;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/** Jobs 10 to 12: /reset, /truereset and /timelinereset. */
class ResetTest extends ServerTestBase {
    @BeforeEach
    void activate() {
        run("use");
        data().setRace(UndertaleRace.MONSTER);
    }

    /** Waits out a delayed reset; it runs on the server thread, so only at the next tick. */
    private String afterDelay(long millis) throws InterruptedException {
        Thread.sleep(millis);
        // run() with no lines only drains the output, and an empty string shows the work waits for
        // a tick even after the time is up.
        assertEquals("", run(), "nothing happens before the server ticks");
        tick(1);
        return run();
    }

    @Test
    void resetNeedsACompletedRouteAndClearsProgress() {
        // /reset is refused until the current route is completed.
        assertTrue(run("/reset").contains("§cYou must complete your current route before resetting!"));
        run("/genocide");
        data().setLevel(9);
        data().setExp(90);
        data().setKillCount(30);
        // 60 high-tier kills is past the Error route's 50, which is why the reset must clear this
        // count too.
        data().setHighTierKills(60);
        data().setSanity(40);
        data().setDustPhase("Snowdin");
        data().setRouteCompleted(true);
        String out = run("/reset");
        assertTrue(out.contains("[lightning] cosmetic at 0.0 64.0 0.0") && out.contains("§e§lRESET COMPLETE"), out);
        // The lightning shown at the player's position does no damage, so health stays at 20.
        assertEquals(20.0F, server.getPlayer().method_6032(), "the bolt only shows");
        assertEquals(1, data().getResets());
        assertEquals(1, data().getLevel());
        assertEquals(0, data().getExp());
        assertEquals(0, data().getKillCount());
        assertEquals(0, data().getHighTierKills(), "else the Error route completes again on the next kill");
        assertEquals(100, data().getSanity());
        assertEquals("None", data().getDustPhase());
        assertFalse(data().isRouteCompleted());
        assertEquals(UndertaleRace.MONSTER, data().getRace());
        assertEquals(UndertaleRoute.GENOCIDE, data().getCurrentRoute());
        // Which AU the first reset picks is not fixed, so the test reads it back and only requires
        // that it is not UNDERTALE.
        UndertaleAU au = data().getCurrentAU();
        assertNotEquals(UndertaleAU.UNDERTALE, au);
        assertTrue(out.contains("You have unlocked a new AU: " + au.getDisplayName()), out);
        assertTrue(data().getAuUnlocked().get(au.name()));
        data().setRouteCompleted(true);
        // A second completed reset grants no AU and keeps the current one.
        assertFalse(run("/reset").contains("new AU"), "only the first reset gives an AU");
        assertEquals(au, data().getCurrentAU());
    }

    @Test
    void trueResetWarnsThenResetsTwoSecondsLater() throws InterruptedException {
        data().setResets(19);
        data().setRouteCompleted(true);
        // A true reset needs 20 resets and a completed route; 19 only shows the count, and 20
        // without completion is refused.
        assertTrue(run("/truereset").contains("§7Current resets: 19/20"));
        data().setResets(20);
        data().setRouteCompleted(false);
        assertTrue(run("/truereset").contains("before performing a True Reset!"));
        data().setRouteCompleted(true);
        data().setCurrentRoute(UndertaleRoute.GENOCIDE);
        data().setCurrentAU(UndertaleAU.INK);
        data().setTrueResets(3);
        String warning = run("/truereset");
        // At 3 true resets the warning shows tier Soul and next tier Reset, and nothing is counted
        // until the delay ends.
        assertTrue(warning.contains("§6Current Tier: §lSoul") && warning.contains("§6Next Tier: §lReset"), warning);
        assertTrue(warning.contains("[lightning] cosmetic at 3.0 64.0 0.0"), warning);
        assertEquals(3, data().getTrueResets());
        // 2100 ms covers the two-second delay with a margin.
        String out = afterDelay(2100);
        // The fourth true reset unlocks the Dust route, adds one reset (20 to 21), and returns the
        // route to NEUTRAL and the AU to UNDERTALE.
        assertTrue(out.contains("§8§lDUST ROUTE UNLOCKED") && out.contains("§7Your power tier is now: §lReset"), out);
        assertEquals(4, data().getTrueResets());
        assertEquals(21, data().getResets());
        assertEquals(UndertaleRoute.NEUTRAL, data().getCurrentRoute());
        assertEquals(UndertaleAU.UNDERTALE, data().getCurrentAU());
    }

    @Test
    void trueResetsAnnounceTheirUnlocks() {
        String[] unlocks = {"ERROR ROUTE UNLOCKED", "ERROR DUST FUSION UNLOCKED", "CONDUIT SOULS, COSMIC ESSENCE, AND NEXUS CODE UNLOCKED"};
        int[] counts = {10, 15, 20};
        for (int i = 0; i < unlocks.length; i++) {
            // performTrueReset is called directly, skipping the command checks and the delay, and
            // each count sits one below 10, 15 or 20, so the call lands on it.
            data().setTrueResets(counts[i] - 1);
            UndertaleSystem.performTrueReset(server.getPlayer(), data());
            assertTrue(run().contains(unlocks[i]), unlocks[i]);
        }
        // The data is now at 20, so this call reaches 21, which announces no unlock.
        UndertaleSystem.performTrueReset(server.getPlayer(), data());
        assertFalse(run().contains("UNLOCKED"));
    }

    @Test
    void timelineResetNeedsThirtyTrueResetsThenUnlocksFormsFiveSecondsLater() throws InterruptedException {
        data().setTrueResets(29);
        data().setRouteCompleted(true);
        // A timeline reset needs 30 true resets and a completed route, and the refusal lists both
        // as a checklist.
        assertTrue(run("/timelinereset").contains("§7Current True Resets: 29/30"));
        data().setTrueResets(30);
        data().setRouteCompleted(false);
        assertTrue(run("/timelinereset").contains("§7Route Completed: §c✗"));
        data().setRouteCompleted(true);
        String warning = run("/timelinereset");
        assertTrue(warning.contains("§5Timeline Reset #1") && warning.contains("Unlocking: §fMirage, Fracture, Lucid")
                && warning.contains("[lightning] cosmetic at 5.0 64.0 0.0"), warning);
        // 5100 ms covers the five-second delay, after which true resets go from 30 to 31 and the
        // three named forms are unlocked.
        String out = afterDelay(5100);
        assertTrue(out.contains("§5§lTIMELINE RESET COMPLETE"), out);
        assertEquals(1, data().getTimelineResets());
        assertEquals(31, data().getTrueResets());
        assertEquals(Set.of("Mirage", "Fracture", "Lucid"), data().getUnlockedTimelineForms());
    }
}
