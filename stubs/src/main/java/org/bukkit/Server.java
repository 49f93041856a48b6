// Stand-in for a CraftBukkit 1.8 server (the host program is not rebuilt): it keeps the players, runs the
// tick clock and its tasks, and hands commands, tab completion and clicks to the plug-ins.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitRunnable;

import standin.UpdateService;

public class Server {
    private final File folder;
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final PluginManager pluginManager;
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final World world = new World("world");
    private final List<Task> tasks = new ArrayList<Task>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final List<Thread> asyncRuns = new ArrayList<Thread>();
    private long currentTick;
    private int lastTaskId;

    private static class Task {
        int id;
        BukkitRunnable runnable;
        Plugin plugin;
        long next;
        long period;
        boolean async;
    }

    /** A server whose working folder is folder: plug-ins keep their data in folder/plugins/NAME. */
    public Server(File folder) {
        this.folder = folder.getAbsoluteFile();
        Bukkit.setServer(this);
        pluginManager = new PluginManager(this);
        UpdateService.install();
    }

    public File getFolder() { return folder; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public String getIp() { return System.getProperty("standin.ip", "127.0.0.1"); }
    public String getName() { return System.getProperty("standin.name", "CraftBukkit"); }
    public String getMotd() { return System.getProperty("standin.motd", "A Minecraft Server"); }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
    public long getCurrentTick() { return currentTick; }

    /** Everything printed on the console so far, colours stripped. */
    public List<String> getLog() { return log; }

    public void print(String line) {
        line = ChatColor.stripColor(line);
        log.add(line);
        System.out.println(line);
    }

    public Player join(String name, boolean op) {
        Player player = new Player(this, name, op);
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        return player;
    }

    public void quit(String name) {
        Player player = getPlayer(name);
        player.closeInventory();
        players.remove(name.toLowerCase());
        pluginManager.callEvent(new PlayerQuitEvent(player));
        print(name + " left the game");
    }

    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }
    public Collection<Player> getOnlinePlayers() { return new ArrayList<Player>(players.values()); }

    public OfflinePlayer getOfflinePlayer(final String name) {
        Player player = getPlayer(name);
        if (player != null) return player;
        return new OfflinePlayer() {
            public java.util.UUID getUniqueId() { return Player.offlineUUID(name); }
            public String getName() { return name; }
        };
    }

    /** Runs a command line (without its slash) for the sender, as typed in chat or on the console. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** What tab completion offers for the line; its last word is the one being completed. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.replaceAll("^ +", "").split(" +", -1);
        PluginCommand command = pluginManager.getCommand(words[0]);
        if (command == null || words.length < 2) return new ArrayList<String>();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player clicks a slot of his open inventory (kind: left, right or shift); true if cancelled. */
    public boolean click(Player player, int slot, String kind) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null) throw new IllegalStateException(player.getName() + " has no open inventory");
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot, kind);
        pluginManager.callEvent(event);
        return event.isCancelled();
    }

    /** async: the task runs on a thread of its own, and the server thread goes on at once. */
    public synchronized int schedule(BukkitRunnable runnable, Plugin plugin, long delay, long period, boolean async) {
        Task task = new Task();
        task.id = ++lastTaskId;
        task.runnable = runnable;
        task.plugin = plugin;
        task.next = currentTick + Math.max(1, delay);
        task.period = period;
        task.async = async;
        tasks.add(task);
        return task.id;
    }

    public synchronized void cancelTask(int id) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            if (it.next().id == id) it.remove();
        }
    }

    public synchronized void cancelTasks(Plugin plugin) {
        for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) it.remove();
        }
    }

    /** One tick: every task that is due runs (an async one starts); one that throws is logged and the server goes on. */
    public void tick() {
        List<Task> due = new ArrayList<Task>();
        synchronized (this) {
            currentTick++;
            for (Task task : tasks) {
                if (task.next <= currentTick) due.add(task);
            }
        }
        for (Task task : due) {
            synchronized (this) {
                if (!tasks.contains(task)) continue;
                if (task.period > 0) task.next = currentTick + task.period;
                else tasks.remove(task);
            }
            if (task.async) {
                Thread thread = new Thread(() -> run(task));
                thread.setDaemon(true);
                synchronized (this) {
                    asyncRuns.add(thread);
                }
                thread.start();
            } else {
                run(task);
            }
        }
    }

    private void run(Task task) {
        try {
            task.runnable.run();
        } catch (Throwable e) {
            print("Task #" + task.id + " for " + task.plugin.getName() + " generated an exception");
            e.printStackTrace(System.out);
        }
    }

    /** Waits until the async tasks started so far have finished. */
    public void awaitAsync() throws InterruptedException {
        List<Thread> running;
        synchronized (this) {
            running = new ArrayList<Thread>(asyncRuns);
            asyncRuns.clear();
        }
        for (Thread thread : running) thread.join();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** Disables the plug-ins, last enabled first. */
    public void stop() {
        pluginManager.disablePlugins();
    }
}
