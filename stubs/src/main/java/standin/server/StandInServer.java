// Stand-in for the Minecraft 1.21.5 dedicated server with Fabric Loader: initializes each "main" entrypoint of
// fabric.mod.json, then runs one world with one player, 20 ticks a second, and takes console lines. Run it under
// the loader agent (-javaagent:stubs.jar) so the mod's mixins are applied.
package standin.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1429;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7157;
import net.minecraft.class_7706;
import net.minecraft.server.MinecraftServer;
import standin.loader.ModJson;

public class StandInServer extends MinecraftServer {
    private static boolean modsInitialized;

    private final PrintStream out;
    private final List<String> lines = new ArrayList<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final List<class_1799> tabItems;
    private final class_3218 world = new class_3218(this);
    private class_3222 player;
    private volatile boolean running = true;

    public StandInServer(PrintStream out) throws ReflectiveOperationException, java.io.IOException {
        this.out = out;
        initializeMods();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).invoker().modifyEntries(entries);
        tabItems = entries.getStacks();
        class_3222 first = new class_3222(this, world, "Player");
        first.setPosition(0.0, 64.0, 0.0, 0.0F, 0.0F);
        join(first);
        give();
    }

    /** The loader initializes each mod once, whatever the number of servers. */
    private static synchronized void initializeMods() throws ReflectiveOperationException, java.io.IOException {
        if (!modsInitialized) {
            for (String entrypoint : ModJson.values("entrypoints.main")) {
                ((ModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitialize();
            }
            modsInitialized = true;
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        Thread serverThread = new Thread(server::runTicks, "Server thread");
        serverThread.start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; server.running && (line = console.readLine()) != null; ) {
            String typed = line;
            server.execute(() -> server.run(typed));
        }
        server.execute(() -> server.running = false);
        serverThread.join();
    }

    private void runTicks() {
        report("[server] Done! Type use, /status, give, gamemode, op, summon, attack, attribute, relog or stop");
        long next = System.nanoTime();
        while (running) {
            tick();
            // Deadlines advance by a fixed 50 ms, so after slow ticks the loop runs ticks back to
            // back with no limit until it catches up, whereas Minecraft gives up catching up after
            // about two seconds behind and logs that it can't keep up.
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** One server tick: the queued tasks, then every entity. */
    public void tick() {
        runTasks();
        for (class_1297 entity : world.getEntities()) {
            entity.method_5773();
        }
    }

    /** Runs one console line; call it on the server thread. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                command(line.substring(1));
                return;
            }
            switch (words[0]) {
                case "use" -> {
                    class_1799 stack = player.method_5998(class_1268.MAIN_HAND);
                    if (!stack.isEmpty()) {
                        stack.getItem().method_7836(world, player, class_1268.MAIN_HAND);
                    }
                }
                case "give" -> give();
                case "gamemode" -> {
                    player.method_31549().field_7477 = words[1].equals("creative");
                    report("[server] Game mode: " + (player.method_31549().field_7477 ? "creative" : "survival"));
                }
                case "op", "deop" -> {
                    player.setPermissionLevel(words[0].equals("op") ? 4 : 0);
                    report("[server] Permission level: " + player.getPermissionLevel());
                }
                case "summon" -> summon(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                case "attack" -> attack(Float.parseFloat(words[1]));
                case "attribute" -> report(String.format("[attribute] max_health %s attack_damage %s armor %s movement_speed %s",
                        base(class_5134.field_23716), base(class_5134.field_23721), base(class_5134.field_23724),
                        base(class_5134.field_23719)));
                case "relog" -> relog();
                case "stop" -> running = false;
                default -> report("[server] Unknown console line: " + line);
            }
        } catch (RuntimeException e) {
            report("[server] " + line + ": " + e);
        }
    }

    private void command(String command) {
        try {
            // Every slash command runs with the current player as its source, so permission checks
            // use that player's level; a real dedicated server runs console commands as the server
            // itself, at level 4.
            dispatcher.execute(command, new class_2168(this, player));
        } catch (CommandSyntaxException e) {
            report("[chat] §c" + e.getMessage());
        }
    }

    private void give() {
        for (class_1799 stack : tabItems) {
            // Each tab item replaces the held stack in turn, so only the last one stays in hand;
            // Minecraft's give puts the items into the inventory instead.
            player.setHeld(new class_1799(stack.getItem(), stack.getCount()));
            report("[server] Gave " + stack + " to " + player);
        }
    }

    private void summon(String kind, int count) {
        for (int i = 0; i < count; i++) {
            class_1309 entity = switch (kind) {
                case "zombie" -> new class_1588(new class_1299<>("zombie", 0.6F, 1.95F), world, 20.0);
                case "cow" -> new class_1429(new class_1299<>("cow", 0.9F, 1.4F), world, 10.0);
                case "wither" -> new class_1528(new class_1299<>("wither", 0.9F, 3.5F), world);
                case "ender_dragon" -> new class_1510(new class_1299<>("ender_dragon", 16.0F, 8.0F), world);
                case "player" -> new class_1657(world);
                default -> throw new IllegalArgumentException("Unknown entity " + kind);
            };
            entity.setPosition(player.method_23317() + 2.0, player.method_23318(), player.method_23321(), 0.0F, 0.0F);
            world.method_8649(entity);
        }
        report("[server] Summoned " + count + " " + kind);
    }

    /** The player hits each living entity within 4 blocks once. */
    private void attack(float damage) {
        // Unlike a real player's attack, which strikes the one entity aimed at, this hits every
        // other living entity in the 8-block cube centred on the player.
        class_238 reach = new class_238(player.method_23317() - 4.0, player.method_23318() - 4.0, player.method_23321() - 4.0,
                player.method_23317() + 4.0, player.method_23318() + 4.0, player.method_23321() + 4.0);
        for (class_1309 target : world.method_8390(class_1309.class, reach, entity -> entity != player)) {
            target.method_64397(world, new class_1282(player), damage);
        }
    }

    private double base(net.minecraft.class_1320 attribute) {
        return player.method_5996(attribute).method_6194();
    }

    /** Saves the player, then loads a new player from what was saved, as leaving and joining again does. */
    private void relog() {
        // Only custom data written into this compound survives through it; position, held stack,
        // game mode and permission level are copied by hand, whereas Minecraft saves and reloads
        // the whole player.
        class_2487 nbt = new class_2487();
        player.method_5652(nbt);
        class_3222 next = new class_3222(this, world, player.toString());
        next.method_5749(nbt);
        next.setPosition(player.method_23317(), player.method_23318(), player.method_23321(), 0.0F, 0.0F);
        next.setHeld(player.method_5998(class_1268.MAIN_HAND));
        next.method_31549().field_7477 = player.method_31549().field_7477;
        next.setPermissionLevel(player.getPermissionLevel());
        world.removeEntity(player);
        report("[server] " + player + " left the game");
        join(next);
    }

    private void join(class_3222 joining) {
        world.addEntity(joining);
        player = joining;
        report("[server] " + joining + " joined the game");
    }

    @Override
    public void report(String line) {
        synchronized (lines) {
            lines.add(line);
        }
        out.println(line);
    }

    /** The lines reported since the last call. */
    public List<String> takeLines() {
        synchronized (lines) {
            List<String> taken = new ArrayList<>(lines);
            lines.clear();
            return taken;
        }
    }

    public class_3222 getPlayer() {
        return player;
    }

    public class_3218 getWorld() {
        return world;
    }
}
