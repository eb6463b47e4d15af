/*
 * Tests /dodge for each race: the stamina it costs, what it shows, and the refusals for cooldown
 * and too little stamina. Activation runs before each test. dodgeAs sets the race and zeroes the
 * last dodge time, so the cooldown never blocks. Stamina carries over from one dodge to the next.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dorsara.system.enums.UndertaleRace;

/** Job 7: /dodge. */
class DodgeTest extends ServerTestBase {
    @BeforeEach
    void activate() {
        run("use");
    }

    /**
     * Zeroing lastDodgeTime lets the three dodges in a row each pass the cooldown check.
     */
    private String dodgeAs(UndertaleRace race) {
        data().setRace(race);
        data().setLastDodgeTime(0);
        return run("/dodge");
    }

    @Test
    void eachRaceDodgesInItsOwnWayAtItsOwnCost() {
        String human = dodgeAs(UndertaleRace.HUMAN);
        // The costs chain on one stamina value: 105 after the human dodge, then 88 (17 less), then
        // 70 (18 less).
        assertEquals(105, data().getStamina());
        assertTrue(human.contains("[effect] Player resistance for 40 ticks, amplifier 4"), human);
        assertTrue(human.contains(" 0.20 0.80") && human.contains("DETERMINATION fills you!"), human);

        String half = dodgeAs(UndertaleRace.HALF_MONSTER);
        assertEquals(88, data().getStamina());
        // The half-monster dodge moves the player to 0.0 64.0 3.0.
        assertTrue(half.contains("[teleport] Player to 0.0 64.0 3.0") && half.contains("Hybrid agility"), half);

        String monster = dodgeAs(UndertaleRace.MONSTER);
        assertEquals(70, data().getStamina());
        assertTrue(monster.contains("invisibility for 30 ticks") && monster.contains("[particle] field_11215 x20"), monster);
        assertTrue(monster.contains("[sound] field_14879") && monster.contains("[particle] field_11204 x15"), monster);
    }

    @Test
    void aDodgeNeedsTheStaminaAndWaitsOutTheCooldown() {
        data().setRace(UndertaleRace.HUMAN);
        assertTrue(run("/dodge").contains("DETERMINATION"));
        // The first dodge stamped lastDodgeTime, so an immediate second dodge is refused.
        assertTrue(run("/dodge").contains("[actionbar] §cDodge is on cooldown!"));
        data().setLastDodgeTime(0);
        data().setStamina(14);
        // The human cost is 15, so 14 stamina is refused and the stamina is left at 14.
        assertTrue(run("/dodge").contains("Not enough stamina to dodge! Need 15, have 14"));
        assertEquals(14, data().getStamina());
    }
}
