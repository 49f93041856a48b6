/*
 * Calls GB-Lib's registry API the way a hooked plug-in's code would, on a server started through
 * ServerTest. A Hookin created in a plug-in's onEnable registers it once in PluginManager.
 * PluginManager's static list, the saved states in DataBase.oldplugins and the lockdown flag
 * answer its queries and switch plug-ins on the server. The last two tests drive the separate
 * global menu opened by GUI.openGUI. Its entries are named with the state appended, and its
 * confirm screen uses slot 11 to confirm and 15 to cancel.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.rennovia.gblib.database.DataBase;
import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.database.PluginManager;
import me.rennovia.gblib.main.GUI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

/** Hook-in, the registry and the global menu, as a plug-in's code uses them. */
class RegistryTest extends ServerTest {

    @Test
    void hookInTakesDefaultOrSavedStateAndRegistersOnce() throws Exception {
        // start() loads only GB-Lib, so a saved state can be put in before the plug-ins are added
        // and enabled.
        start();
        // A saved false for Saved overrides the default on that its HookPlugin's Hookin would
        // otherwise take.
        DataBase.oldplugins.put("Saved", false);
        add("Tools", "Steve", HookPlugin.class);
        // OffPlugin builds its Hookin with the default off; Tools uses HookPlugin, whose default
        // is on.
        add("Quiet", "Steve", OffPlugin.class);
        Plugin saved = add("Saved", "Steve", HookPlugin.class);
        server.getPluginManager().enablePlugins();
        assertTrue(hook("Tools").isEnabled());
        assertFalse(hook("Quiet").isEnabled());
        assertFalse(hook("Saved").isEnabled(), "the saved state beats the default");
        // The Saved plug-in is switched off on the server as soon as its Hookin picks up the saved
        // state.
        assertFalse(saved.isEnabled(), "a saved off switches it off at once");

        // setItem and setMaterial both change the icon type of the /gblib menu entry, as the
        // checks below confirm.
        hook("Tools").setItem(Material.FEATHER);
        hook("Quiet").setMaterial(Material.BOOK);
        Player admin = server.join("ExampleAuthor", false);
        Inventory menu = command(admin, "gblib");
        assertEquals(Material.FEATHER, menu.getItem(0).getType());
        assertEquals(Material.BOOK, menu.getItem(1).getType());

        // A second Hookin for a registered plug-in leaves the count at three and takes the first
        // one's material.
        Hookin again = new Hookin(server.getPluginManager().getPlugin("Tools"));
        assertEquals(3, PluginManager.getPlugins().size(), "a second Hookin is not registered");
        assertEquals(Material.FEATHER, again.getMat(), "it copies the first");
    }

    @Test
    void registryAnswersFromTheHookins() throws Exception {
        started("Tools:Steve", "Maps:Alex");
        Plugin tools = server.getPluginManager().getPlugin("Tools");
        Plugin maps = server.getPluginManager().getPlugin("Maps");
        // listpls holds the plug-ins in the order they were added. getPlugins with an author
        // matches the name exactly, case included.
        assertEquals(List.of(tools, maps), PluginManager.listpls);
        assertEquals(List.of(hook("Tools")), PluginManager.getPlugins("Steve"));
        assertEquals(List.of(), PluginManager.getPlugins("steve"), "authors match by case");
        assertTrue(PluginManager.hasHookin(tools));
        // GB-Lib itself has no Hookin and is not listed. isPlugin finds Tools by its name ignoring
        // case.
        assertFalse(PluginManager.hasHookin(server.getPluginManager().getPlugin("GBLib")));
        assertTrue(PluginManager.isPlugin("tools"));
        assertFalse(PluginManager.isPlugin("GBLib"), "GB-Lib does not list itself");
        // With no icon set, an entry defaults to a bookshelf.
        assertEquals(Material.BOOKSHELF, PluginManager.getItem(tools));

        // setEnabled switches both the server plug-in and its Hookin state.
        PluginManager.setEnabled(tools, false);
        assertFalse(PluginManager.isEnabled(tools));
        assertFalse(tools.isEnabled());
        assertFalse(hook("Tools").isEnabled());

        // Lockdown reports and switches every plug-in off but keeps each Hookin's own state.
        // Lifting it therefore turns Maps back on and leaves Tools off.
        PluginManager.setOnLockdown(true);
        assertFalse(PluginManager.isEnabled(maps), "lockdown reports every plug-in disabled");
        assertFalse(maps.isEnabled(), "and switches it off");
        assertTrue(hook("Maps").isEnabled(), "its own state is kept");
        PluginManager.setOnLockdown(false);
        assertTrue(maps.isEnabled());
        assertFalse(tools.isEnabled(), "lifting it restores each state");
    }

    @Test
    void globalMenuSwitchesThroughCheckGuiAndReturnsToItsPage() throws Exception {
        startedPages();
        Player steve = server.join("Steve", false);

        // openGUI shows the menu at once, without waiting a tick. It names each entry as name =
        // state.
        GUI.openGUI(steve, 1);
        Inventory page = steve.getOpenInventory();
        assertEquals("GB-Lib> Plugins", ChatColor.stripColor(page.getName()));
        assertEquals("P00 = True", name(page.getItem(0)));
        assertEquals("Next Page", name(page.getItem(50)));
        // Slot 50 holds Next Page here, spelled differently from the /gblib menu's Next page.
        server.click(steve, 50, "left");
        page = steve.getOpenInventory();
        assertEquals("Page 2", name(page.getItem(49)));
        assertEquals("P45 = True", name(page.getItem(0)));

        // Slot 0 on page 2 opens a confirm screen with the plug-in's name in slot 4.
        server.click(steve, 0, "left");
        Inventory check = steve.getOpenInventory();
        assertEquals("GB-Lib> Are you sure?", ChatColor.stripColor(check.getName()));
        assertEquals("P45", name(check.getItem(4)));
        // click returns true because the listener cancels it. Slot 15 cancels the switch and
        // returns to page 2.
        assertTrue(server.click(steve, 15, "left"), "its click is cancelled");
        assertEquals("Page 2", name(steve.getOpenInventory().getItem(49)), "Cancel returns to the page");
        assertTrue(server.getPluginManager().getPlugin("P45").isEnabled());

        server.click(steve, 0, "left");
        // Slot 11 confirms: P45 goes off and the menu comes back on page 2 showing its new state.
        server.click(steve, 11, "left");
        assertFalse(server.getPluginManager().getPlugin("P45").isEnabled(), "Confirm switches it");
        assertEquals("P45 = False", name(steve.getOpenInventory().getItem(0)), "back on page 2");

        // Slots 53 and 45 switch all listed plug-ins on and off.
        server.click(steve, 53, "left");
        assertTrue(server.getPluginManager().getPlugin("P45").isEnabled(), "Enable all plugins");
        server.click(steve, 45, "left");
        assertFalse(server.getPluginManager().getPlugin("P00").isEnabled(), "Disable all plugins");
    }

    @Test
    void globalMenuKeepsNamesHoldingTrueOrFalse() throws Exception {
        // The name contains True, yet the confirm screen shows it whole and confirming switches
        // that plug-in, so only the appended state is dropped from the entry name.
        started("TrueTime:Steve");
        Player steve = server.join("Steve", false);
        GUI.openGUI(steve, 1);
        assertEquals("TrueTime = True", name(steve.getOpenInventory().getItem(0)));
        server.click(steve, 0, "left");
        assertEquals("TrueTime", name(steve.getOpenInventory().getItem(4)));
        server.click(steve, 11, "left");
        assertFalse(server.getPluginManager().getPlugin("TrueTime").isEnabled(), "Confirm switches it");
    }
}
