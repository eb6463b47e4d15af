/*
 * Hooks the living-entity damage method to turn kills made by an activated player into
 * Undertale-route progress. After a hit that went through and left the target at 0 or less health,
 * handleEntityKill either takes spare points on PACIFIST or does the following: it grants EXP and
 * levels, counts the kill, tracks high-tier kills and drains sanity. checkKillRouteCompletion then
 * tests the route's threshold. All state lives in the attacker's UndertalePlayerData, fetched
 * through UndertaleSystem.getPlayerData.
 */
package dorsara.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;
import dorsara.system.enums.UndertaleRoute;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    // Counts a kill when the hit went through and left the entity with no health
    @Inject(method = "damage", at = @At("RETURN"))
    private void dorsara$onEntityDamaged(class_3218 world, class_1282 source,
            float amount, CallbackInfoReturnable<Boolean> cir) {
        // Runs at RETURN, after the damage method's own logic, so method_6032 is the health after
        // this hit, and a hit the method refused returns false.
        class_1309 entity = (class_1309) (Object) this;

        // Progress is tracked only when method_5529 of the damage source is a class_3222; any
        // other source leaves every counter untouched.
        if (source.method_5529() instanceof class_3222 player) {
            UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

            // A hit of 5.0 on an entity with exactly 5.0 health counts as a kill, once.
            if (data.isSystemActivated() && cir.getReturnValue() && entity.method_6032() <= 0) {
                handleEntityKill(player, data, entity);
            }
        }
    }

    /**
     * Order matters: EXP and level are settled before the kill counters. The completion check runs
     * last, so it already sees this kill counted.
     */
    private void handleEntityKill(class_3222 player, UndertalePlayerData data,
            class_1309 killedEntity) {
        UndertaleRoute route = data.getCurrentRoute();

        // On PACIFIST a kill only costs 10 spare points, floored at 0 (7 points become 0), and
        // returns before any kill, EXP or sanity value changes.
        if (route == UndertaleRoute.PACIFIST) {
            player.method_7353(
                    class_2561.method_43470("§c* You feel your sins crawling on your back..."),
                    true);
            data.setSparePoints(Math.max(0, data.getSparePoints() - 10));
            return;
        }

        // EXP is capped at maxLevel * 10, and level follows as newExp / 10 + 1, capped at
        // maxLevel. With maxLevel 20, 195 EXP plus a gain of 10 gives 200 EXP and level min(21,
        // 20) = 20. Once EXP sits at the cap, no EXP is added and no EXP message is sent.
        if (route.canGainEXP()) {
            int expGained = calculateExpGain(killedEntity, route);
            int currentExp = data.getExp();
            int maxExp = route.getMaxLevel() * 10;

            if (currentExp < maxExp) {
                int newExp = Math.min(currentExp + expGained, maxExp);
                data.setExp(newExp);

                int newLevel = Math.min(newExp / 10 + 1, route.getMaxLevel());
                // Level only rises here. The message and sound play once per kill, even when one
                // gain jumps several levels.
                if (newLevel > data.getLevel()) {
                    data.setLevel(newLevel);
                    player.method_7353(
                            class_2561.method_43470("§c* Your LOVE increased."),
                            false);

                    player.method_37908().method_43128(
                            null,
                            player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14709,
                            class_3419.field_15248,
                            0.5F, 1.0F);
                }

                player.method_7353(
                        class_2561.method_43470("§c+ " + expGained + " EXP"),
                        true);
            }
        }

        // Every non-PACIFIST kill is counted, even when the route cannot gain EXP or EXP is
        // already capped.
        data.setKillCount(data.getKillCount() + 1);

        if (isHighTierEntity(killedEntity)) {
            data.setHighTierKills(data.getHighTierKills() + 1);
        }

        // Sanity drains only on routes whose requiresKills() is true, which is checked separately
        // from canGainEXP().
        if (route.requiresKills()) {
            int sanityLoss = calculateSanityLoss(killedEntity, route);
            // setSanity stops at 0, so from then on the warning repeats on every later kill.
            data.setSanity(data.getSanity() - sanityLoss);

            if (data.getSanity() <= 0) {
                player.method_7353(
                        class_2561.method_43470("§4* You feel yourself slipping away..."),
                        false);
            }
        }

        checkKillRouteCompletion(player, data);
    }

    /**
     * Each later instanceof check overwrites the earlier base, so class_1657 wins if an entity
     * matched several. The route then scales the base: a class_1588 gives 2 * 4 = 8 EXP on DUST
     * and 2 * 6 = 12 on ERROR_DUST. Routes without their own case keep the base.
     */
    private int calculateExpGain(class_1309 entity, UndertaleRoute route) {
        int baseExp = 1;

        if (entity instanceof class_1588) {
            baseExp = 2;
        }

        if (entity instanceof class_1528 || entity instanceof class_1510) {
            baseExp = 10;
        }

        if (entity instanceof class_1657) {
            baseExp = 5;
        }

        switch (route) {
            case GENOCIDE:
                return baseExp * 2;
            case INSANITY:
                return baseExp * 3;
            case ERROR:
                return baseExp * 2;
            case DUST:
                return baseExp * 4;
            case ERROR_DUST:
                return baseExp * 6;
            case DETERMINATION:
                return baseExp;
            default:
                return baseExp;
        }
    }

    /**
     * Unlike the EXP checks, these form an else-if chain tested from class_1657 down. Entities
     * matching none lose 2, more than class_1588 at 1. A class_1528 on ERROR_DUST costs 3 * 4 = 12
     * sanity.
     */
    private int calculateSanityLoss(class_1309 entity, UndertaleRoute route) {
        int baseLoss = 1;

        if (entity instanceof class_1657) {
            baseLoss = 5;
        } else if (entity instanceof class_1528 || entity instanceof class_1510) {
            baseLoss = 3;
        } else if (entity instanceof class_1588) {
            baseLoss = 1;
        } else {
            baseLoss = 2;
        }

        switch (route) {
            case INSANITY:
                return baseLoss * 2;
            case DUST:
                return baseLoss * 3;
            case ERROR_DUST:
                return baseLoss * 4;
            default:
                return baseLoss;
        }
    }

    /**
     * An entity counts as high tier by type (class_1528, class_1510, class_1657) or when its
     * method_6063 value is at least 100.0; these kills feed the ERROR route threshold.
     */
    private boolean isHighTierEntity(class_1309 entity) {
        return entity instanceof class_1528 ||
                entity instanceof class_1510 ||
                entity instanceof class_1657 ||
                entity.method_6063() >= 100.0f;
    }

    /**
     * Each route measures completion differently: GENOCIDE needs 100 kills, INSANITY 200, DUST
     * 700, ERROR 50 high-tier kills and DETERMINATION level 15. The isRouteCompleted guard makes
     * each set of messages print once. Routes with no case here, such as ERROR_DUST, are never
     * marked complete by this method.
     */
    private void checkKillRouteCompletion(class_3222 player, UndertalePlayerData data) {
        UndertaleRoute route = data.getCurrentRoute();
        int killCount = data.getKillCount();

        switch (route) {
            case GENOCIDE:
                if (killCount >= 100 && !data.isRouteCompleted()) {
                    data.setRouteCompleted(true);
                    player.method_7353(
                            class_2561.method_43470("§4§l* It's a beautiful day outside."),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§4§l* Birds are singing, flowers are blooming..."),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§4§l* On days like these, kids like you..."),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§4§l* Should be burning in hell."),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§4§l✓ GENOCIDE ROUTE COMPLETED"),
                            false);
                }
                break;

            case INSANITY:
                if (killCount >= 200 && !data.isRouteCompleted()) {
                    data.setRouteCompleted(true);
                    player.method_7353(
                            class_2561.method_43470("§5§l* ahahahaha AHAHAHAHA AHAHAHA"),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§5§l* THE MADNESS CONSUMES ALL"),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§5§l✓ INSANITY ROUTE COMPLETED"),
                            false);
                }
                break;

            case ERROR:
                if (data.getHighTierKills() >= 50 && !data.isRouteCompleted()) {
                    data.setRouteCompleted(true);
                    player.method_7353(
                            class_2561.method_43470("\u00a7c\u00a7l* ER\u0338\u0321\u031b\u0324ROR\u0337\u033a\u0308\u0301 \u0338\u0330\u033dER\u0335\u0322\u031bROR\u0337\u0330\u0308\u0301 \u0338\u0330\u033dER\u0338\u0321\u031bROR\u0337\u033a\u0308\u0301"),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§c§l* SYSTÉM CÓRRUPTED"),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§c§l✓ ERROR ROUTE COMPLETED"),
                            false);
                }
                break;

            case DUST:
                if (killCount >= 700 && !data.isRouteCompleted()) {
                    data.setRouteCompleted(true);
                    player.method_7353(
                            class_2561.method_43470("§8§l* dust dust dust dust dust"),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§8§l* IT'S ALL DUST NOW"),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§8§l✓ DUST ROUTE COMPLETED"),
                            false);
                }
                break;

            case DETERMINATION:
                if (data.getLevel() >= 15 && !data.isRouteCompleted()) {
                    data.setRouteCompleted(true);
                    player.method_7353(
                            class_2561.method_43470("§e§l* DETERMINATION."),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§e§l* You will not give up."),
                            false);
                    player.method_7353(
                            class_2561.method_43470("§e§l✓ DETERMINATION ROUTE COMPLETED"),
                            false);
                }
                break;
        }
    }
}
