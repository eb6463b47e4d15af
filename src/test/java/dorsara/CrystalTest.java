package dorsara;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CrystalTest extends ServerTestBase {
    @Test
    void usingTheCrystalActivatesTheSystemAndStatusShowsIt() {
        String used = run("use");
        assertTrue(used.contains("=== UNDERTALE SYSTEM ACTIVATED ==="), used);
        String status = run("/status");
        assertTrue(status.contains("§eRace: " + data().getRace().getDisplayName()), status);
        assertTrue(status.contains("§eLevel (LV): §f1"), status);
    }
}
