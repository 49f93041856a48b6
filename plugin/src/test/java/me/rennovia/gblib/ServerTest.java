package me.rennovia.gblib;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.LinkedHashMap;
import java.util.Map;

import me.rennovia.gblib.database.DataBase;
import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.database.PluginManager;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server in a temporary folder with GB-Lib loaded from its plugin.yml. */
public abstract class ServerTest {
    @TempDir
    protected File folder;
    protected Server server;

    /** A plug-in that hooks in with new Hookin(this). */
    public static class HookPlugin extends JavaPlugin {
        public Hookin hook;

        @Override
        public void onEnable() { hook = new Hookin(this); }
    }

    /** A plug-in that hooks in with the default off. */
    public static class OffPlugin extends HookPlugin {
        @Override
        public void onEnable() { hook = new Hookin(this, false); }
    }

    /** A new server in the test's folder, as after a restart: GB-Lib's static state is cleared. */
    protected Server start() throws Exception {
        PluginManager.getPlugins().clear();
        DataBase.oldplugins.clear();
        PluginManager.setOnLockdown(false);
        server = new Server(folder);
        server.getPluginManager().loadPlugin(new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")), getClass().getClassLoader());
        return server;
    }

    protected Plugin add(String name, String author, Class<? extends JavaPlugin> main) throws Exception {
        String yml = "name: " + name + "\nversion: 1\nmain: " + main.getName() + "\nauthors: [" + author + "]\ndepend: [GBLib]";
        return server.getPluginManager().loadPlugin(new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))), getClass().getClassLoader());
    }

    /** Starts a server with GB-Lib and the given plug-ins (name:author pairs, hooking in by default) enabled. */
    protected Server started(String... plugins) throws Exception {
        start();
        for (String plugin : plugins) add(plugin.split(":")[0], plugin.split(":")[1], HookPlugin.class);
        server.getPluginManager().enablePlugins();
        return server;
    }

    /** Starts a server with 46 of Steve's plug-ins, P00 to P45: one more than a page holds. */
    protected Server startedPages() throws Exception {
        start();
        for (int i = 0; i < 46; i++) add(String.format("P%02d", i), "Steve", HookPlugin.class);
        server.getPluginManager().enablePlugins();
        return server;
    }

    protected Hookin hook(String plugin) {
        return PluginManager.getHookin(server.getPluginManager().getPlugin(plugin));
    }

    /** The player's open inventory once a tick has passed (GB-Lib opens its menus a tick later). */
    protected Inventory menu(Player player) {
        server.tick();
        return player.getOpenInventory();
    }

    protected Inventory command(Player player, String line) {
        server.dispatchCommand(player, line);
        return menu(player);
    }

    protected Inventory click(Player player, int slot) {
        server.click(player, slot, "left");
        return menu(player);
    }

    protected static String name(ItemStack item) {
        return ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    /** The rows of database.db: plug-in name to enabled. */
    protected Map<String, Integer> rows() throws Exception {
        Map<String, Integer> rows = new LinkedHashMap<>();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + new File(folder, "plugins/GBLib/database.db"));
             ResultSet rs = c.createStatement().executeQuery("SELECT plugin, enabled FROM plugins")) {
            while (rs.next()) rows.merge(rs.getString(1), rs.getInt(2), (a, b) -> -1);
        }
        return rows;
    }
}
