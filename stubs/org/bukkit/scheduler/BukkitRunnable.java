// Stand-in for Paper's BukkitRunnable: a task that the stand-in server's ticks run until it is cancelled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private long wait;
    private long period;

    /**
     * Scheduling twice adds it twice; Bukkit throws IllegalStateException.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        wait = delay;
        this.period = period;
        tasks.add(this);
    }

    public void cancel() {
        tasks.remove(this);
    }

    // the server's ticks, until no task is left or max ticks have passed
    public static void tick(int max) {
        for (int i = 0; i < max && !tasks.isEmpty(); i++)
            for (BukkitRunnable task : new ArrayList<>(tasks))
                if (--task.wait <= 0) {
                    task.wait = task.period;
                    task.run();
                }
    }
}
