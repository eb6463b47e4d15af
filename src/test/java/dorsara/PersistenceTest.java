/*
 * Tests that the player's data is saved and loaded with the player. One test builds up state,
 * records /status, relogs and compares the status and the collections. The other loads a
 * hand-built class_2487 into a new UndertalePlayerData to show which values fall back to defaults.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

import dorsara.system.data.UndertalePlayerData;
import dorsara.system.enums.UndertaleAU;
import dorsara.system.enums.UndertaleRace;
import dorsara.system.enums.UndertaleRoute;

/** Job 14: the player's data saved and loaded with the player. */
class PersistenceTest extends ServerTestBase {
    @Test
    void aRelogKeepsThePlayersData() {
        // A Genocide kill makes the counts non-zero, so the recorded status has something to lose.
        run("use", "/genocide", "summon zombie", "attack 20");
        data().setRace(UndertaleRace.HALF_MONSTER);
        data().setStamina(42);
        data().setCurrentAU(UndertaleAU.INK);
        data().getAuUnlocked().put("INK", true);
        data().getUnlockedTimelineForms().add("Rift");
        // The value lies beyond the int range, so it only comes back intact if stored as a long.
        data().setLastDodgeTime(1234567890123L);
        UndertalePlayerData before = data();
        String status = run("/status");

        run("relog");
        // A relog gives a new data object, so every check after it reads loaded values.
        assertNotSame(before, data());
        assertEquals(status, run("/status"));
        assertEquals(Set.of("Rift"), data().getUnlockedTimelineForms());
        assertEquals(Map.of("UNDERTALE", true, "INK", true), data().getAuUnlocked());
        // After the relog the buff map holds exactly these two entries, each at 1.
        assertEquals(Map.of("hybrid_strength", 1, "bone_defense", 1), data().getActiveBuffs());
        assertEquals(1234567890123L, data().getLastDodgeTime());
    }

    @Test
    void missingKeysAndUnknownNamesLoadTheDefaults() {
        class_2487 saved = new class_2487();
        saved.method_10556("SystemActivated", true);
        // The unknown names GIANT and SIDEWAYS fall back to HUMAN and NEUTRAL.
        saved.method_10582("Race", "GIANT");
        saved.method_10582("CurrentRoute", "SIDEWAYS");
        saved.method_10569("Level", 7);
        // An empty AuUnlocked compound loads as an empty map, not the default one.
        saved.method_10566("AuUnlocked", new class_2487());
        UndertalePlayerData data = new UndertalePlayerData();
        // HORROR is set before readNbt, and the compound has no CurrentAU key, so the value is
        // kept.
        data.setCurrentAU(UndertaleAU.HORROR);
        data.readNbt(saved);
        assertTrue(data.isSystemActivated());
        assertEquals(UndertaleRace.HUMAN, data.getRace());
        assertEquals(UndertaleRoute.NEUTRAL, data.getCurrentRoute());
        assertEquals(UndertaleAU.HORROR, data.getCurrentAU(), "a missing enum key keeps the current value");
        assertEquals(7, data.getLevel());
        // Keys absent from the compound take their defaults: maximum stamina 100, dodge cooldown
        // 3000, dust phase "None", route not completed.
        assertEquals(100, data.getMaxStamina());
        assertEquals(3000, data.getDodgeCooldown());
        assertEquals("None", data.getDustPhase());
        assertTrue(data.getAuUnlocked().isEmpty());
        assertFalse(data.isRouteCompleted());
    }
}
