/*
 * Tests the route commands and /route. The tests cover the reset of progress on a route change,
 * the true-reset counts that unlock locked routes, the race rule for Determination, and the
 * progress and milestone lines /route prints. Setup activates the system and makes the player a
 * MONSTER, the race Determination accepts.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/** Jobs 4 and 5: choosing a route and /route. */
class RouteTest extends ServerTestBase {
    @BeforeEach
    void activate() {
        run("use");
        data().setRace(UndertaleRace.MONSTER);
    }

    @Test
    void choosingARouteResetsProgress() {
        // These values are set so the change to Genocide can be seen to clear each one: EXP,
        // level, spare points and the completed flag.
        data().setExp(50);
        data().setLevel(6);
        data().setSparePoints(40);
        data().setRouteCompleted(true);
        String out = run("/genocide");
        // The confirmation names the route and its level cap, LV 20 for Genocide.
        assertTrue(out.contains("Route changed to: §4Genocide") && out.contains("max LV 20"), out);
        assertSame(UndertaleRoute.GENOCIDE, data().getCurrentRoute());
        assertEquals(0, data().getExp());
        assertEquals(1, data().getLevel());
        assertEquals(0, data().getSparePoints());
        assertFalse(data().isRouteCompleted());
    }

    @Test
    void lockedRoutesOpenAtTheirTrueResetCounts() {
        // Each row holds the command, the true resets it needs and the enum name of the route.
        String[][] routes = {{"dust", "4", "DUST"}, {"error", "10", "ERROR"}, {"errordust", "15", "ERROR_DUST"}};
        for (String[] route : routes) {
            // One true reset short, the command is refused and the route stays NEUTRAL.
            data().setTrueResets(Integer.parseInt(route[1]) - 1);
            assertTrue(run("/" + route[0]).contains("§cThis route is not yet unlocked!"), route[0]);
            assertSame(UndertaleRoute.NEUTRAL, data().getCurrentRoute());
            data().setTrueResets(Integer.parseInt(route[1]));
            run("/" + route[0]);
            assertSame(UndertaleRoute.valueOf(route[2]), data().getCurrentRoute());
            // Going back to Neutral means each row starts from the same route.
            run("/neutral");
        }
        // Insanity and Pacifist need no true resets, and the Pacifist line names its cap of 1000
        // spare points.
        assertTrue(run("/insanity", "/pacifist").contains("Spare all monsters to gain spare points (max 1000)"));
    }

    @Test
    void determinationIsRefusedForHumans() {
        data().setRace(UndertaleRace.HUMAN);
        // A human is refused and keeps NEUTRAL, while a half-monster is let in.
        assertTrue(run("/determination").contains("Only Half-Monsters and Monsters"));
        assertSame(UndertaleRoute.NEUTRAL, data().getCurrentRoute());
        data().setRace(UndertaleRace.HALF_MONSTER);
        assertTrue(run("/determination").contains("Never give up, never surrender"));
    }

    @Test
    void routeShowsProgressAndMilestones() {
        String neutral = run("/route");
        // Neutral shows its two targets, 100 EXP and 500 spare points.
        assertTrue(neutral.contains("EXP Progress: 0/100") && neutral.contains("Spare Points: 0/500"), neutral);
        data().setTrueResets(10);
        // Ten true resets are enough for Dust and, later in this test, Error.
        run("/dust");
        data().setKillCount(100);
        String dust = run("/route");
        assertTrue(dust.contains("§4Kills: 100"), dust);
        // The milestones are ticked against the count: 100 kills passes Waterfall and misses
        // Hotland at 200.
        assertTrue(dust.contains("§8§a✓ §7100 - Waterfall Phase") && dust.contains("§8§7✗ §7200 - Hotland Phase"), dust);
        run("/error");
        data().setHighTierKills(200);
        String error = run("/route");
        // Error tracks high-tier kills instead, with Glitch Stage at 200.
        assertTrue(error.contains("§cHigh-Tier Kills: 200") && error.contains("§c§a✓ §7200 - Glitch Stage"), error);
        data().setSystemActivated(false);
        // With the system turned off, /route and a route change are both refused.
        assertTrue(run("/route", "/genocide").contains("not activated"));
    }
}
