/*
 * Tests /spare: which entities it spares and what happens to them, the points it adds, the
 * refusals, and how the route caps points and completes Pacifist and Neutral. Setup activates the
 * system, which leaves the player on Neutral. entities filters the world's entity list by class,
 * so a test can find the summoned ones.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1588;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 6: /spare. */
class SpareTest extends ServerTestBase {
    @BeforeEach
    void activate() {
        run("use");
    }

    private List<class_1297> entities(Class<?> type) {
        return server.getWorld().getEntities().stream().filter(type::isInstance).toList();
    }

    @Test
    void pacifistSparesHostilesAndAnimals() {
        // "summon zombie 2" gives two zombies, so with the cow three entities are spared.
        run("/pacifist", "summon zombie 2", "summon cow");
        class_1309 cow = (class_1309) entities(class_1429.class).get(0);
        // The cow starts at 3 health and ends healed to 10.
        cow.method_6033(3.0F);
        String out = run("/spare");
        assertTrue(out.contains("§a§l* You spared 3 monsters!"), out);
        // The three spares together give 7 points, counted against the Pacifist cap of 1000.
        assertTrue(out.contains("§a+ 7 Spare Points") && out.contains("Total Spare Points: 7/1000"), out);
        assertTrue(entities(class_1588.class).isEmpty(), "spared hostiles are removed");
        assertEquals(10.0F, cow.method_6032(), "a spared animal is healed and stays");
        assertTrue(run("/status").contains("§aSpare Points: §f7/1000"));
    }

    @Test
    void spareIsRefusedOffRouteAndWithNothingInTheBox() {
        run("/genocide", "summon zombie");
        assertTrue(run("/spare").contains("§cYour current route (§4Genocide§c) does not allow sparing!"));
        run("/neutral");
        // Moved to x 9, the zombie is out of reach, so nothing is spared.
        entities(class_1588.class).get(0).setPosition(9.0, 64.0, 0.0, 0.0F, 0.0F);
        assertTrue(run("/spare").contains("§7No monsters nearby to spare."));
        run("summon player", "summon ender_dragon");
        // Players and the ender dragon never count as sparable.
        assertTrue(run("/spare").contains("No monsters nearby"), "players and the dragon are not spared");
    }

    @Test
    void theRouteCapsSparePointsAndCompletesPacifistAndNeutral() {
        run("/neutral", "summon cow");
        // With 25 EXP, the cow's points lift 249 to at least 250, enough to complete Neutral.
        data().setExp(25);
        data().setSparePoints(249);
        String out = run("/spare");
        assertTrue(out.contains("§7§l✓ NEUTRAL ROUTE COMPLETED!"), out);
        data().setSparePoints(499);
        run("summon zombie");
        // On Neutral the points stop at 500, whatever the zombie adds beyond 499.
        assertTrue(run("/spare").contains("Total Spare Points: 500/500"));
        assertEquals(500, data().getSparePoints());

        run("/pacifist", "summon zombie 2");
        // Two zombies from 995 reach the Pacifist cap, which completes the route and prints the
        // True Pacifist line.
        data().setSparePoints(995);
        out = run("/spare");
        assertTrue(out.contains("§a§l✓ PACIFIST ROUTE COMPLETED!") && out.contains("TRUE PACIFIST ACHIEVED"), out);
        assertTrue(data().isRouteCompleted());
    }

    @Test
    void neutralNeedsExpAsWellAsSparePoints() {
        run("summon cow");
        // 300 spare points with 0 EXP does not complete Neutral.
        data().setSparePoints(300);
        assertFalse(run("/spare").contains("COMPLETED"));
        assertFalse(data().isRouteCompleted());
    }
}
