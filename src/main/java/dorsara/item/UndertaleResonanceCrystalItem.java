/*
 * Item whose use activates the Undertale System for the player once, consuming the crystal in the
 * process. On the server it reads the player's data and refuses if activation already happened.
 * Otherwise it calls UndertaleSystem.activateSystemForPlayer, plays a sound, spawns two particle
 * bursts, sends three chat lines and removes one crystal from the held stack. It also answers true
 * to method_7886 and shows a fixed formatted name.
 */
package dorsara.item;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;

public class UndertaleResonanceCrystalItem extends class_1792 {

    public UndertaleResonanceCrystalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Only the branch where the user is cast to class_3222 changes any state; the other side
        // returns field_21466 without touching player data.
        if (!world.field_9236) {
            class_3222 serverPlayer = (class_3222) user;
            UndertalePlayerData playerData = UndertaleSystem.getPlayerData(serverPlayer);

            // A repeat use keeps the crystal, because this return comes before the stack count is
            // reduced.
            if (playerData.isSystemActivated()) {
                serverPlayer.method_7353(
                        class_2561.method_43470("§cThe Undertale System is already active for you!"),
                        false);
                return class_1269.field_5814;
            }

            UndertaleSystem.activateSystemForPlayer(serverPlayer);

            world.method_43128(
                    null,
                    user.method_23317(),
                    user.method_23318(),
                    user.method_23321(),
                    class_3417.field_14981,
                    class_3419.field_15248,
                    1.0F, 1.0F);

            // Both bursts are centred 1.0 above the player's position: the first puts 100
            // particles over a 2.0 spread each way at speed 0.1, the second 50 over 1.0 at 0.05.
            if (world instanceof class_3218 serverWorld) {
                serverWorld.method_65096(
                        class_2398.field_11214,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                        100,
                        2.0, 2.0, 2.0,
                        0.1);

                serverWorld.method_65096(
                        class_2398.field_11207,
                        user.method_23317(), user.method_23318() + 1.0, user.method_23321(),
                        50, 1.0, 1.0, 1.0, 0.05);
            }

            serverPlayer.method_7353(
                    class_2561.method_43470("§d§lThe Undertale Resonance Crystal dissolves into your soul..."),
                    false);
            serverPlayer.method_7353(
                    class_2561.method_43470("§6The Undertale System has been §lACTIVATED§r§6!"),
                    false);
            serverPlayer.method_7353(
                    class_2561.method_43470("§aUse §l/status§r§a to check your current state."),
                    false);

            // One crystal is removed only when the abilities flag field_7477 is false; when it is
            // true, the stack count stays the same.
            if (!user.method_31549().field_7477) {
                stack.method_7934(1);
            }

            return class_1269.field_5812;
        }

        return class_1269.field_21466;
    }

    /**
     * Returns true for every stack, whatever its contents.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }

    /**
     * The name ignores the stack and is a literal text using section-sign formatting codes (light
     * purple, bold) rather than a translation key.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("§d§lUndertale Resonance Crystal");
    }
}
