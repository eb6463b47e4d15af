/*
 * Tests the resonance crystal and the /status report on a new server with one player per test. The
 * tests cover the item's registration, a first use that activates the system, a repeat use, a use
 * on a client world, and the status sections that appear once the data qualifies. Each test sends
 * console lines through run and reads the player's data through data(). The setters called in a
 * test therefore show up in the next /status.
 */
package dorsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

import dorsara.system.data.UndertalePlayerDataHolder;

/** Jobs 1 to 3: the start, the crystal and /status. */
class CrystalTest extends ServerTestBase {
    /**
     * The start hands the player the crystal in MAIN_HAND, so every test in this class reads the
     * crystal's stack through this helper.
     */
    private class_1799 held() {
        return server.getPlayer().method_5998(class_1268.MAIN_HAND);
    }

    @Test
    void startRegistersTheItemTheTabEntryTheCommandsAndTheMixins() {
        // The lookup key is built from the two strings, and assertSame requires the registered
        // instance itself, not an equal item.
        class_1792 item = class_7923.field_41178.get(class_5321.method_29179(class_7924.field_41197,
                class_2960.method_60655("undertale-resonance-crystal", "dorsara")));
        assertSame(UndertaleResonanceCrystal.UndertaleResonanceCrystal_ITEM, item);
        // A maximum count of 1 is why a single survival use leaves a count of 0 in the next test.
        assertEquals(1, item.getMaxCount());
        assertSame(item, held().getItem(), "the player got the creative tab's items");
        // The player can only pass as an UndertalePlayerDataHolder if ServerPlayerEntityMixin was
        // applied.
        assertTrue(server.getPlayer() instanceof UndertalePlayerDataHolder);
        assertTrue(run("/status").contains("not activated! Use the Undertale Resonance Crystal first."));
    }

    @Test
    void usingTheCrystalActivatesTheSystemAndStatusShowsIt() {
        // The "use" line uses the held item, and the output also carries the sound and particle
        // lines the server recorded.
        String used = run("use");
        assertTrue(used.contains("=== UNDERTALE SYSTEM ACTIVATED ==="), used);
        assertTrue(used.contains("[sound] field_14981") && used.contains("[particle] field_11214 x100"), used);
        assertEquals(0, held().getCount(), "one crystal is used up in survival");
        String status = run("/status");
        // The race line shows whatever race the data holds, so the expected text is built from
        // data() instead of a fixed race.
        assertTrue(status.contains("§eRace: " + data().getRace().getDisplayName()), status);
        assertTrue(status.contains("§eLevel (LV): §f1"), status);
        assertTrue(status.contains("§7Route in progress..."), status);
    }

    @Test
    void aSecondUseKeepsTheStackAndCreativeKeepsItToo() {
        // In creative the first use activates without shrinking the stack, and the second use only
        // reports that the system is already active.
        run("gamemode creative", "use");
        assertEquals(1, held().getCount());
        assertTrue(run("use").contains("already active"));
        assertEquals(1, held().getCount());
    }

    @Test
    void onAClientWorldTheCrystalPassesAndAlwaysGlintsWithAFixedName() {
        class_1792 item = held().getItem();
        // For a world built with true, the item returns class_1269.field_21466 and leaves the
        // system inactive, as the next line checks.
        assertSame(class_1269.field_21466, item.method_7836(new class_1937(true), server.getPlayer(), class_1268.MAIN_HAND));
        assertFalse(data().isSystemActivated());
        // The glint and the fixed name hold even though the system was never activated.
        assertTrue(item.method_7886(held()));
        assertEquals("§d§lUndertale Resonance Crystal", item.method_7864(held()).getString());
    }

    @Test
    void statusShowsKillsAdvancedSystemsAndTimelineFormsWhenTheyApply() {
        run("use");
        // Twenty true resets bring out the advanced section with the Hyper Reality tier, and the
        // ERROR route shows the kill lines in place of Spare Points.
        data().setTrueResets(20);
        data().setCurrentRoute(dorsara.system.enums.UndertaleRoute.ERROR);
        data().getUnlockedTimelineForms().add("Mirage");
        data().setRouteCompleted(true);
        String status = run("/status");
        assertTrue(status.contains("§4Kill Count: §f0") && status.contains("§cHigh-Tier Kills: §f0"), status);
        assertFalse(status.contains("Spare Points"), status);
        assertTrue(status.contains("=== ADVANCED SYSTEMS ===") && status.contains("§6Power Tier: §lHyper Reality"), status);
        assertTrue(status.contains("§5Unlocked Forms: §fMirage"), status);
        assertTrue(status.contains("ROUTE COMPLETED - Reset Available"), status);
    }
}
