/*
 * Starts and stops servers in the test's folder to check GB-Lib's files, log lines, command
 * registration and saved plug-in states. The states are read back from database.db through
 * ServerTest.rows(). A stop followed by started() acts as a restart: start() clears GB-Lib's
 * static state but keeps the folder and its files.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.rennovia.gblib.database.PluginManager;
import me.rennovia.gblib.utils.saver.ObjectSaver;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Start, stop and the debug log. */
class StartStopTest extends ServerTest {

    @Test
    void firstRunCreatesConfigAndDatabaseAndRegistersTheCommand() throws Exception {
        // The first start writes config.yml with debug false and creates an empty plugins table.
        started("Tools:Steve");
        File data = new File(folder, "plugins/GBLib");
        assertEquals(false, YamlConfiguration.loadConfiguration(new File(data, "config.yml")).get("debug"));
        assertTrue(rows().isEmpty(), "the table plugins exists and is empty");
        assertTrue(server.getLog().contains("      Plugin has been Enabled"));
        Player steve = server.join("Steve", false);
        assertEquals(List.of("Tools"), server.tabComplete(steve, "gblib T"));
        assertEquals("Gb-Lib> Plugins", org.bukkit.ChatColor.stripColor(command(steve, "gblib").getName()));
        // click returns true because the menu's listener cancels the click.
        assertTrue(server.click(steve, 49, "left"), "the menu's listener cancels the click");

        server.stop();
        // After the restart, the log reports the one saved state loaded from the database, split
        // into on and off.
        started("Tools:Steve");
        assertTrue(server.getLog().contains("[Gb-Lib]> Loaded 1 Plugins"));
        assertTrue(server.getLog().contains("[Gb-Lib]> Loaded 1  Plugins that are on and 0 Plugins that ar off"));
    }

    @Test
    void stopSavesRealStatesInsertingUpdatingAndDeleting() throws Exception {
        started("Alpha:Steve", "Beta:Steve");
        // Each state is saved before the stop switches hooked plug-ins off, so both rows hold 1.
        server.stop();
        assertEquals(Map.of("Alpha", 1, "Beta", 1), rows(), "the states before the stop switches everything off");
        assertFalse(server.getPluginManager().getPlugin("Alpha").isEnabled(), "stopping GB-Lib switches hooked plug-ins off");

        // Beta is not added this time. At the next stop its row is deleted and Alpha's updated to
        // 0.
        started("Alpha:Steve");
        PluginManager.setEnabled(server.getPluginManager().getPlugin("Alpha"), false);
        server.stop();
        assertEquals(Map.of("Alpha", 0), rows(), "Alpha updated in place, Beta, no longer installed, deleted");

        // A state saved as off makes the plug-in start off, both on the server and in its Hookin.
        started("Alpha:Steve");
        assertFalse(server.getPluginManager().getPlugin("Alpha").isEnabled(), "switched off in the menu, it starts off");
        assertFalse(hook("Alpha").isEnabled());
    }

    static class Point {
        /**
         * A single field, so the debug step line names x.
         */
        int x = 3;
    }

    @Test
    void debugInConfigPrintsObjectSaverSteps() throws Exception {
        File config = new File(folder, "plugins/GBLib/config.yml");
        config.getParentFile().mkdirs();
        // Runs once with debug on and once with it off, writing config.yml before each start so
        // GB-Lib reads it.
        for (boolean debug : new boolean[] {true, false}) {
            Files.writeString(config.toPath(), "debug: " + debug + "\n");
            started();
            int before = server.getLog().size();
            // The saver gets GB-Lib's own Hookin. Only when debug is true does save log the step
            // line looked for below.
            new ObjectSaver<Point>(me.rennovia.gblib.main.Main.hookin).save(new Point(), new File(folder, "p.yml"), "p");
            boolean printed = server.getLog().subList(before, server.getLog().size()).stream().anyMatch(l -> l.contains("Debug> Try to save field: x"));
            assertEquals(debug, printed);
            // Stopping lets the next round start fresh with the rewritten config.
            server.stop();
        }
    }
}
