package dorsara.system.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import dorsara.system.UndertaleSystem;
import dorsara.system.data.UndertalePlayerData;
import dorsara.system.enums.UndertaleRace;

/**
 * Handles /dodge. A dodge is refused and returns 0 when method_44023 yields null, the system is
 * not activated, the cooldown is still running or stamina is short. Otherwise it returns 1.
 */
public class DodgeCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("dodge")
                .executes(DodgeCommand::execute));
    }

    /**
     * Stamina is spent and the dodge time is recorded before performDodge runs. The cost and the
     * cooldown are charged whatever the race-specific dodge then does.
     */
    private static int execute(CommandContext<class_2168> context) {
        class_3222 player = context.getSource().method_44023();
        if (player == null)
            return 0;

        UndertalePlayerData data = UndertaleSystem.getPlayerData(player);

        if (!data.isSystemActivated()) {
            player.method_7353(class_2561.method_43470("§cThe Undertale System is not activated!"), false);
            return 0;
        }

        // Check if dodge is on cooldown
        long currentTime = System.currentTimeMillis();
        long lastDodgeTime = data.getLastDodgeTime();
        // The cooldown is in milliseconds, because it is compared with a System.currentTimeMillis
        // difference.
        int cooldown = data.getDodgeCooldown();

        if (currentTime - lastDodgeTime < cooldown) {
            // Rounds up to whole seconds. A cooldown of 3000 with 2500 elapsed shows 1 second.
            long remainingCooldown = (cooldown - (currentTime - lastDodgeTime) + 999) / 1000;
            player.method_7353(class_2561.method_43470("§cDodge is on cooldown! " +
                    remainingCooldown + " seconds remaining."), true);
            return 0;
        }

        // Check if player has enough stamina
        int staminaCost = calculateStaminaCost(data);
        // Stamina equal to the cost is enough: 15 stamina pays a cost of 15 and leaves 0.
        if (data.getStamina() < staminaCost) {
            player.method_7353(class_2561.method_43470("§cNot enough stamina to dodge! Need " +
                    staminaCost + ", have " + data.getStamina()), true);
            return 0;
        }

        // Consume stamina
        data.setStamina(data.getStamina() - staminaCost);

        // Set cooldown
        data.setLastDodgeTime(currentTime);

        // Apply dodge effect based on race
        performDodge(player, data);

        return 1;
    }

    /**
     * Any race not listed costs the same as a human. A null race throws NullPointerException at
     * the switch.
     */
    private static int calculateStaminaCost(UndertalePlayerData data) {
        // Different races have different stamina costs for dodging
        switch (data.getRace()) {
            case HUMAN:
                return 15; // Humans use the most stamina
            case HALF_MONSTER:
                return 12; // Half-monsters are more efficient
            case MONSTER:
                return 10; // Monsters use the least stamina
            default:
                return 15;
        }
    }

    /**
     * The sound and particles below play for every race. A race with no case in the switch gets
     * only those, with no effects or movement, and its stamina is still spent.
     */
    private static void performDodge(class_3222 player, UndertalePlayerData data) {
        UndertaleRace race = data.getRace();

        // Apply temporary resistance and speed based on race
        switch (race) {
            case HUMAN:
                performHumanDodge(player, data);
                break;
            case HALF_MONSTER:
                performHalfMonsterDodge(player, data);
                break;
            case MONSTER:
                performMonsterDodge(player, data);
                break;
        }

        // Play dodge sound
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(),
                player.method_23321(),
                class_3417.field_14879,
                class_3419.field_15248, 0.3f, 2.0f);

        // Create dodge particle effect
        if (player.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_65096(
                    class_2398.field_11204,
                    player.method_23317(), player.method_23318() + 1, player.method_23321(),
                    15, 0.5, 0.5, 0.5, 0.1);
        }
    }

    /**
     * Effect durations are in ticks at 20 per second, and amplifiers count from zero. So 40 ticks
     * at amplifier 4 is level V for 2 seconds.
     */
    private static void performHumanDodge(class_3222 player, UndertalePlayerData data) {
        // Humans rely on determination and momentum
        player.method_6092(new class_1293(class_1294.field_5907,
                40, 4)); // Resistance V for 2 seconds
        player.method_6092(new class_1293(class_1294.field_5904,
                60, 2)); // Speed III for 3 seconds

        // Dash in the direction player is looking
        class_243 lookDirection = player.method_5720();
        // The dash scales the look vector by 0.8. Its vertical part is raised to at least 0.2, so
        // looking straight down gives (0, 0.2, 0) instead of (0, -0.8, 0). The horizontal parts
        // are unchanged.
        class_243 dashVelocity = lookDirection.method_1021(0.8);
        player.method_18800(dashVelocity.field_1352,
                Math.max(dashVelocity.field_1351, 0.2),
                dashVelocity.field_1350);
        player.field_6007 = true; // Force velocity update

        player.method_7353(class_2561.method_43470("§e§l* DETERMINATION fills you!"), true);
    }

    private static void performHalfMonsterDodge(class_3222 player, UndertalePlayerData data) {
        // Half-monsters have hybrid abilities
        player.method_6092(new class_1293(class_1294.field_5907,
                30, 2)); // Resistance III for 1.5 seconds
        player.method_6092(new class_1293(class_1294.field_5904,
                40, 1)); // Speed II for 2 seconds

        // Teleport a short distance in facing direction if the target space is free
        class_243 lookDirection = player.method_5720();
        // The target position and the checked bounding box use the same 3.0-scaled offset, so
        // change both together. If the space is not free the player stays in place, but the
        // effects and the message still apply.
        class_243 teleportPos = player.method_19538().method_1019(lookDirection.method_1021(3.0));

        if (player.method_37908().method_18026(player.method_5829()
                .method_997(lookDirection.method_1021(3.0)))) {
            player.method_24203(teleportPos.field_1352,
                    teleportPos.field_1351,
                    teleportPos.field_1350);
        }

        player.method_7353(class_2561.method_43470("§6§l* Hybrid agility activated!"), true);
    }

    private static void performMonsterDodge(class_3222 player, UndertalePlayerData data) {
        // Monsters have natural magical abilities
        player.method_6092(new class_1293(class_1294.field_5907,
                20, 1)); // Resistance II for 1 second
        player.method_6092(new class_1293(class_1294.field_5905,
                30, 0)); // Invisibility for 1.5 seconds
        player.method_6092(new class_1293(class_1294.field_5904,
                50, 1)); // Speed II for 2.5 seconds

        // Magical particles
        if (player.method_37908() instanceof class_3218 serverWorld) {
            // This burst is added on top of the one performDodge always spawns, so monsters get
            // both.
            serverWorld.method_65096(
                    class_2398.field_11215,
                    player.method_23317(), player.method_23318() + 1, player.method_23321(),
                    20, 1.0, 1.0, 1.0, 0.2);
        }

        player.method_7353(class_2561.method_43470("§b§l* Magic flows through you!"), true);
    }
}
