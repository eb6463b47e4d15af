/*
 * Tests what a player's killing blow does: EXP, kill and high-tier counts, sanity loss by entity
 * kind and route, the EXP cap with the level following it, the Pacifist penalty, and route
 * completion. Setup activates the system and makes the player a MONSTER. kill summons an entity
 * and attacks it for 1000, which ends any entity used here in one blow. Data carries over between
 * the kills inside a test, so the expected values chain.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/** Job 8: a player's killing blow (LivingEntityMixin). */
class KillTest extends ServerTestBase {
    @BeforeEach
    void activate() {
        run("use");
        data().setRace(UndertaleRace.MONSTER);
    }

    private String kill(String entity) {
        return run("summon " + entity, "attack 1000");
    }

    private void route(UndertaleRoute route) {
        data().setCurrentRoute(route);
    }

    @Test
    void aKillOnGenocideGivesExpCountsAndCostsSanity() {
        // A 5-point blow leaves the zombie alive and counts nothing, and the next 15 points finish
        // it.
        run("/genocide", "summon zombie", "attack 5");
        assertEquals(0, data().getKillCount(), "a blow that leaves health is no kill");
        String out = run("attack 15");
        assertTrue(out.contains("[actionbar] §c+ 4 EXP") && out.contains("[death] zombie"), out);
        assertEquals(1, data().getKillCount());
        // A Genocide zombie gives 4 EXP and costs 1 sanity, taking it from 100 to 99.
        assertEquals(99, data().getSanity());
        assertFalse(kill("cow").contains("LOVE"));
        // The cow gives EXP but no LOVE message, while the player kill gives 10, so 4 + 2 + 10 =
        // 16 EXP and level 2.
        assertEquals(97, data().getSanity(), "an entity of no listed kind costs 2");
        assertTrue(kill("player").contains("§c* Your LOVE increased."));
        assertEquals(16, data().getExp());
        assertEquals(2, data().getLevel());
        run("summon zombie");
        class_1309 zombie = (class_1309) server.getWorld().getEntities().get(1);
        // Two 30-point hits come from the player as source: the first kills, and the second is
        // refused, so the count goes from 3 to 4 and no further.
        for (int hit = 0; hit < 2; hit++) {
            zombie.method_64397(server.getWorld(), new class_1282(server.getPlayer()), 30.0F);
        }
        assertEquals(4, data().getKillCount(), "a refused hit on the dead zombie is no second kill");
    }

    @Test
    void expAndSanityLossDependOnTheKindAndTheRoute() {
        route(UndertaleRoute.GENOCIDE);
        assertTrue(kill("wither").contains("+ 20 EXP"));
        assertTrue(kill("ender_dragon").contains("+ 20 EXP"));
        assertTrue(kill("player").contains("+ 10 EXP"));
        assertEquals(3, data().getHighTierKills());
        // On Genocide the sanity costs are 3 for the wither, 3 for the dragon and 5 for the
        // player, and all three count as high-tier.
        assertEquals(100 - 3 - 3 - 5, data().getSanity());
        route(UndertaleRoute.INSANITY);
        // The same zombie gives 6 EXP on Insanity and 8 on Dust, at a sanity cost of 2 and 3.
        assertTrue(kill("zombie").contains("+ 6 EXP"));
        assertEquals(89 - 2, data().getSanity());
        route(UndertaleRoute.DUST);
        assertTrue(kill("zombie").contains("+ 8 EXP"));
        assertEquals(87 - 3, data().getSanity());
        route(UndertaleRoute.ERROR_DUST);
        // On ERROR_DUST a player kill gives 30 EXP and costs 20 sanity: 84 to 64.
        assertTrue(kill("player").contains("+ 30 EXP"));
        assertEquals(84 - 20, data().getSanity());
        route(UndertaleRoute.NEUTRAL);
        assertTrue(kill("zombie").contains("+ 2 EXP"));
        assertEquals(64, data().getSanity(), "a route that needs no kills costs no sanity");
        assertEquals(7, data().getKillCount());
    }

    @Test
    void expStopsAtTheRouteCapAndLevelFollowsIt() {
        route(UndertaleRoute.GENOCIDE);
        // The Genocide cap is 200 EXP, so 195 + 20 stops at 200 and the level follows to 20.
        data().setExp(195);
        data().setLevel(19);
        kill("wither");
        assertEquals(200, data().getExp());
        assertEquals(20, data().getLevel());
        // At the cap a kill prints no EXP line at all.
        assertFalse(kill("wither").contains("EXP"));
        assertEquals(200, data().getExp());
        // The wither costs 3 sanity, so this kill takes sanity from 3 to 0 and brings the warning.
        data().setSanity(3);
        assertTrue(kill("wither").contains("§4* You feel yourself slipping away..."));
    }

    @Test
    void aKillOnPacifistCostsSparePointsOnly() {
        run("/pacifist");
        data().setSparePoints(15);
        // Each Pacifist kill takes 10 spare points, 15 to 5 and then to 0 rather than -5, and adds
        // no kill or EXP.
        assertTrue(kill("zombie").contains("[actionbar] §c* You feel your sins crawling on your back..."));
        assertEquals(5, data().getSparePoints());
        kill("zombie");
        assertEquals(0, data().getSparePoints());
        assertEquals(0, data().getKillCount());
        assertEquals(0, data().getExp());
    }

    @Test
    void killRoutesCompleteAtTheirThresholds() {
        // Each row holds the route, its message, and the kill count and high-tier count one below
        // the value at which the route completes.
        Object[][] routes = {
                {UndertaleRoute.GENOCIDE, "GENOCIDE ROUTE COMPLETED", 99, 0},
                {UndertaleRoute.INSANITY, "INSANITY ROUTE COMPLETED", 199, 0},
                {UndertaleRoute.DUST, "DUST ROUTE COMPLETED", 699, 0},
                {UndertaleRoute.ERROR, "ERROR ROUTE COMPLETED", 0, 49},
                {UndertaleRoute.DETERMINATION, "DETERMINATION ROUTE COMPLETED", 0, 0}};
        for (Object[] row : routes) {
            route((UndertaleRoute) row[0]);
            data().setRouteCompleted(false);
            data().setExp(0);
            data().setLevel(1);
            // The counts start two short of completion, because each wither adds one kill and one
            // high-tier kill, so only the second kill completes.
            data().setKillCount((int) row[2] - 1);
            data().setHighTierKills((int) row[3] - 1);
            assertFalse(kill("wither").contains("COMPLETED"), row[1] + " one kill early");
            // Determination completes on the level instead, at 15, which the 150 EXP mark reaches
            // from 140 with the wither's EXP.
            data().setExp(140); // Determination completes on the level, 15 from 150 EXP
            assertTrue(kill("wither").contains((String) row[1]), (String) row[1]);
            assertTrue(data().isRouteCompleted());
            // The completed flag is set by now, so a third kill does not announce again.
            assertFalse(kill("wither").contains("COMPLETED"), "announced once");
        }
    }
}
