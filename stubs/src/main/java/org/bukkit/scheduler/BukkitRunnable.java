// Stand-in for Bukkit's BukkitRunnable (the host program is not rebuilt): a task on the server's tick
// clock; like Bukkit's, one runnable can be scheduled once only.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private int taskId = -1;

    public synchronized void runTaskLater(Plugin plugin, long delay) { schedule(plugin, delay, -1); }
    public synchronized void runTaskTimer(Plugin plugin, long delay, long period) { schedule(plugin, delay, period); }

    private void schedule(Plugin plugin, long delay, long period) {
        if (taskId != -1) throw new IllegalStateException("Already scheduled as " + taskId);
        taskId = Bukkit.getServer().schedule(this, plugin, delay, period);
    }

    public synchronized void cancel() { Bukkit.getServer().cancelTask(getTaskId()); }

    public synchronized int getTaskId() {
        if (taskId == -1) throw new IllegalStateException("Not scheduled yet");
        return taskId;
    }
}
