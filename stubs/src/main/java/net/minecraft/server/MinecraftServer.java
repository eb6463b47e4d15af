// Stand-in for Minecraft 1.21.5: MinecraftServer. Tasks handed to execute run on the server thread, between ticks;
// what the game would show a player is reported as a line.
package net.minecraft.server;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class MinecraftServer implements Executor {
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Host side: runs the queued tasks; called on the server thread. */
    protected void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }

    /** Host side: one line of what the game would show. */
    public abstract void report(String line);
}
