/*
 * Registers the crystal item, lists it in a creative item group and hooks the mod's chat commands,
 * all from onInitialize. The item is built from settings that already carry its registry key. It
 * is then stored in the static field so the item-group listener can add that same instance.
 * Commands are added inside a registration callback, so they attach to whichever dispatcher the
 * callback hands over each time it fires.
 */
package dorsara;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dorsara.item.UndertaleResonanceCrystalItem;
import dorsara.system.commands.DodgeCommand;
import dorsara.system.commands.ResetCommand;
import dorsara.system.commands.RouteCommands;
import dorsara.system.commands.SpareCommand;
import dorsara.system.commands.StatusCommand;
import dorsara.system.commands.TimelineResetCommand;
import dorsara.system.commands.TrueResetCommand;
import dorsara.system.commands.UndertaleDebugCommands;

public class UndertaleResonanceCrystal implements ModInitializer {
    public static final String MOD_ID = "undertale-resonance-crystal";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Holds the registered instance and stays null until onInitialize assigns it, which happens
     * before the item-group lambda is registered to read it.
     */
    public static class_1792 UndertaleResonanceCrystal_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Undertale Resonance Crystal Mod!");

        // The identifier pairs MOD_ID with the path "dorsara", and the key places it in the
        // registry that class_7924.field_41197 names.
        class_2960 itemId = class_2960.method_60655(MOD_ID, "dorsara");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

        // The value 1 is passed to method_7889 both on the settings handed in and again inside the
        // factory, so the built item gets it by either path.
        UndertaleResonanceCrystal_ITEM = registerItem(
                itemKey,
                settings -> new UndertaleResonanceCrystalItem(settings.method_7889(1)),
                new class_1792.class_1793().method_63686(itemKey).method_7889(1));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
                .register(entries -> entries.method_45421(UndertaleResonanceCrystal_ITEM));

        registerCommands();
    }

    private void registerCommands() {
        // The lambda runs whenever the callback fires, registering every command on the dispatcher
        // it receives, in the listed order.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            RouteCommands.register(dispatcher);
            StatusCommand.register(dispatcher);
            ResetCommand.register(dispatcher);
            TrueResetCommand.register(dispatcher);
            TimelineResetCommand.register(dispatcher);
            SpareCommand.register(dispatcher);
            DodgeCommand.register(dispatcher);
            UndertaleDebugCommands.register(dispatcher);
        });
    }

    /**
     * Applies the key to the settings before calling the factory, so the item is built from
     * settings that carry its key. It then registers the item in class_7923.field_41178 under that
     * key and returns the registered instance.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key,
            Function<class_1792.class_1793, T> factory,
            class_1792.class_1793 settings) {
        class_1792.class_1793 itemSettings = settings.method_63686(key);
        T item = factory.apply(itemSettings);
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
