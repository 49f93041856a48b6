/*
 * Checks GB-Lib's update check against released jars. release() writes them into a folder named by
 * a system property, one numbered jar per version holding only a plugin.yml. GB-Lib runs as
 * version 1.0 here, as the notice text shows. When a newer release is found, hooked plug-ins are
 * locked down and only ops are told. A second property lists update hosts that fail to answer, and
 * servicesUp clears it after each test.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import me.rennovia.gblib.main.Main;
import me.rennovia.gblib.update.UpdateApi;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The update check, answered by the update services' stand-in from target/updates. */
class UpdateTest extends ServerTest {
    /**
     * The exact line sent to ops and logged when 2.0 is found while 1.0 runs.
     */
    static final String NOTICE = "[Gb-Lib]> Found new version: 2.0! (Your version is 1.0)";

    /** Puts released jars of GB-Lib (resource 30784) with these versions, oldest first, where the stand-in reads them. */
    static void release(String... versions) throws Exception {
        File dir = new File(System.getProperty("standin.updates"), "30784");
        dir.mkdirs();
        // Old jars are deleted first, so each call sets the whole release list.
        for (File old : dir.listFiles()) old.delete();
        for (int i = 0; i < versions.length; i++) {
            // Jars are named by index, so 0.jar is the oldest.
            try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, i + ".jar")))) {
                jar.putNextEntry(new JarEntry("plugin.yml"));
                jar.write(("name: GBLib\nversion: " + versions[i] + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @AfterEach
    void servicesUp() {
        // Clears the failing hosts so one test's outage never reaches the next.
        System.clearProperty("standin.updates.offline");
    }

    @Test
    void anotherVersionLocksHookedPluginsDownAndTellsOps() throws Exception {
        release("0.9", "2.0");
        started("Tools:Steve");
        Player op = server.join("Admin", true);
        Player steve = server.join("Steve", false);
        Plugin tools = server.getPluginManager().getPlugin("Tools");
        // At 20 ticks a second the first check falls at tick 60, so after 59 ticks nothing has
        // happened.
        server.tick(59);
        assertTrue(tools.isEnabled(), "the first check runs after 3 s");
        // Even at tick 60 the result is not applied yet. awaitAsync plus one more tick let the
        // check's result reach the main thread.
        server.tick(1);
        assertTrue(tools.isEnabled(), "the check runs off the server thread");
        server.awaitAsync();
        server.tick();
        // Lockdown switches Tools off and marks it unable to enable. The op gets the notice and
        // Steve does not.
        assertFalse(tools.isEnabled());
        assertFalse(hook("Tools").canEnable());
        assertTrue(op.getMessages().contains(NOTICE));
        assertTrue(steve.getMessages().isEmpty());
        assertTrue(server.getLog().contains(NOTICE));
    }

    @Test
    void ownVersionChangesNothing() throws Exception {
        // Only 1.0 is released, matching the running version, so nothing is locked or logged.
        release("1.0");
        started("Tools:Steve");
        server.tick(60);
        server.awaitAsync();
        server.tick();
        assertTrue(server.getPluginManager().getPlugin("Tools").isEnabled());
        assertTrue(server.getLog().stream().noneMatch(line -> line.contains("Found new version")));
    }

    @Test
    void eitherServiceAnswers() throws Exception {
        release("1.0", "2.0");
        started();
        // With one host offline at a time, each call still finds 2.0. With 1.0 the latest, or with
        // both hosts offline, the check returns false.
        System.setProperty("standin.updates.offline", "api.spiget.org");
        assertTrue(UpdateApi.checkForUpdate(Main.getInstance(), 30784, false), "inventivetalent answers");
        System.setProperty("standin.updates.offline", "api.inventivetalent.org");
        assertTrue(UpdateApi.checkForUpdate(Main.getInstance(), 30784, false), "falls back to spiget");
        release("1.0");
        assertFalse(UpdateApi.checkForUpdate(Main.getInstance(), 30784, false));
        System.setProperty("standin.updates.offline", "api.inventivetalent.org,api.spiget.org");
        assertFalse(UpdateApi.checkForUpdate(Main.getInstance(), 30784, false), "no service answers");
    }
}
