/*
 * Tests the per-tick work ServerPlayerEntityMixin does for an activated player. The tests cover
 * stamina regeneration, sanity drain on kill routes, the dust and error phases, and the base
 * values of attributes set from race, level, route, AU and tier. Setup activates the system and
 * makes the player HUMAN. tick advances the server by whole ticks, so all timing here is counted
 * in ticks.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1320;
import net.minecraft.class_5134;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorsara.system.enums.UndertaleAU;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/** Job 9: the player tick (ServerPlayerEntityMixin). */
class TickTest extends ServerTestBase {
    @BeforeEach
    void activate() {
        run("use");
        data().setRace(UndertaleRace.HUMAN);
    }

    /**
     * Reads the base value, which the tick sets, not the current value.
     */
    private double base(class_1320 attribute) {
        return server.getPlayer().method_5996(attribute).method_6194();
    }

    @Test
    void staminaComesBackOnceASecondAndKillRoutesDrainSanityEveryFiveSeconds() {
        data().setStamina(100);
        tick(100);
        // 100 ticks give five regenerations of one each, taking stamina from 100 to 105.
        assertEquals(105, data().getStamina());
        assertEquals(100, data().getSanity(), "Neutral drains no sanity");
        data().setCurrentRoute(UndertaleRoute.DUST);
        tick(200);
        // 200 ticks on Dust bring two drains of 3 each: 100 to 94.
        assertEquals(94, data().getSanity());
        data().setSystemActivated(false);
        tick(100);
        // With the system off, another 100 ticks leave sanity at 94.
        assertEquals(94, data().getSanity(), "an inactive system is not ticked");
    }

    @Test
    void dustAndErrorPhasesFollowTheirKillCounts() {
        data().setCurrentRoute(UndertaleRoute.DUST);
        // The phase is worked out on the next tick: 450 Dust kills give "DustDust", and 650
        // high-tier kills on Error give "Static".
        data().setKillCount(450);
        tick(1);
        assertEquals("DustDust", data().getDustPhase());
        data().setCurrentRoute(UndertaleRoute.ERROR);
        data().setHighTierKills(650);
        tick(1);
        assertEquals("Static", data().getErrorPhase());
        // Dropping to 100 high-tier kills moves the phase back to "None", so the phase is
        // recomputed each tick, not only raised.
        data().setHighTierKills(100);
        tick(1);
        assertEquals("None", data().getErrorPhase());
    }

    @Test
    void buffsFollowRaceRouteAndAu() {
        data().setLevel(5);
        tick(1);
        // A level-5 human gets 25.0 for field_23716 and 1.0 for field_23721; a level-10
        // half-monster gets 28.0 and 2.0.
        assertEquals(25.0, base(class_5134.field_23716));
        assertEquals(1.0, base(class_5134.field_23721));
        data().setRace(UndertaleRace.HALF_MONSTER);
        data().setLevel(10);
        tick(1);
        assertEquals(28.0, base(class_5134.field_23716), 1e-9);
        assertEquals(2.0, base(class_5134.field_23721), 1e-9);
        data().setCurrentRoute(UndertaleRoute.GENOCIDE);
        data().setExp(50);
        tick(1);
        // Genocide at 50 EXP raises field_23721 to 6.0, and Insanity at 200 EXP sets field_23719
        // to 0.2.
        assertEquals(6.0, base(class_5134.field_23721), 1e-9);
        data().setCurrentRoute(UndertaleRoute.INSANITY);
        data().setExp(200);
        tick(1);
        assertEquals(0.2, base(class_5134.field_23719), 1e-9);
        data().setCurrentRoute(UndertaleRoute.PACIFIST);
        data().setSparePoints(500);
        tick(1);
        // Pacifist leaves field_23724 at 0.0 with 500 spare points and sets it to 6.0 at 600.
        assertEquals(0.0, base(class_5134.field_23724));
        data().setSparePoints(600);
        tick(1);
        assertEquals(6.0, base(class_5134.field_23724));
    }

    @Test
    void auAndTierBuffsDoNotCompoundFromTickToTick() {
        data().setLevel(5);
        data().setCurrentAU(UndertaleAU.UNDERFELL);
        data().setTrueResets(1);
        tick(40);
        // Each tick sets the base from scratch, so after 40 ticks it is (1.0 + 5 × 0.2) × 1.5 =
        // 3.0, not multiplied by 1.5 forty times.
        assertEquals((1.0 + 5 * 0.2) * 1.5, base(class_5134.field_23721), 1e-9);
        assertEquals(25.0 * 1.5, base(class_5134.field_23716), 1e-9);
        data().setRace(UndertaleRace.MONSTER);
        data().setCurrentAU(UndertaleAU.UNDERSWAP);
        tick(40);
        // For a monster on UNDERSWAP the bases are (20.0 + 0.5) × 1.5 = 30.75 and (1.0 + 0.75) ×
        // 1.5 = 2.625.
        assertEquals((20.0 + 5 * 0.1) * 1.5, base(class_5134.field_23716), 1e-9);
        assertEquals((1.0 + 5 * 0.15) * 1.5, base(class_5134.field_23721), 1e-9);
    }
}
