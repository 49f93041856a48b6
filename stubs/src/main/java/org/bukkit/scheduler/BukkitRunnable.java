// Stand-in for Bukkit's BukkitRunnable (the host program is not rebuilt): a task on the server's tick
// clock, run on the server thread or, asynchronously, on a thread of its own; like Bukkit's, one runnable
// can be scheduled once only.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    public synchronized void runTask(Plugin plugin) { schedule(plugin, 0, -1, false); }
    public synchronized void runTaskLater(Plugin plugin, long delay) { schedule(plugin, delay, -1, false); }
    public synchronized void runTaskTimer(Plugin plugin, long delay, long period) { schedule(plugin, delay, period, false); }
    public synchronized void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) { schedule(plugin, delay, period, true); }

    private void schedule(Plugin plugin, long delay, long period, boolean async) {
        if (taskId != -1) throw new IllegalStateException("Already scheduled as " + taskId);
        taskId = Bukkit.getServer().schedule(this, plugin, delay, period, async);
    }

    public synchronized void cancel() { Bukkit.getServer().cancelTask(getTaskId()); }

    public synchronized int getTaskId() {
        if (taskId == -1) throw new IllegalStateException("Not scheduled yet");
        return taskId;
    }
}
