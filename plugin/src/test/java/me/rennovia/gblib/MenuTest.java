/*
 * Drives the /gblib command through ServerTest's helpers. Each test starts a server whose hooked
 * plug-ins are given as name:author pairs, joins players, dispatches commands or clicks slots, and
 * reads the open menu after a tick. The assertions fix the menu layout: plug-in entries fill the
 * slots from 0, and the bottom-row controls sit at 45, 48, 49, 50 and 53. They also fix the
 * confirm screen, where 19 or 20 confirms and 23 cancels. Which entries a player sees depends on
 * the authors the plug-ins declare. A click switches the plug-in both on the server and in its
 * Hookin.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.rennovia.gblib.utils.api.customitem.EnchantmentGlow;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** /gblib: its menu, toggling one plug-in or all at once, pages, tab completion. */
class MenuTest extends ServerTest {

    @Test
    void gblibListsByAuthorship() throws Exception {
        // Two plug-ins with different authors, so each player's list can differ.
        started("Tools:Steve", "Maps:Alex");
        // Maps is switched off through its Hookin before anyone opens the menu, so its entry shows
        // the disabled lore while Tools shows enabled.
        hook("Maps").setEnabled(false);
        // All three players join with the same false flag, so what each sees differs by name
        // alone: ExampleAuthor sees both plug-ins, Steve only his own, Bob none.
        Player admin = server.join("ExampleAuthor", false);
        Player steve = server.join("Steve", false);
        Player bob = server.join("Bob", false);

        Inventory all = command(admin, "gblib");
        assertEquals("Tools", name(all.getItem(0)));
        // The lore is compared with colour codes stripped. It is a blank first line, then the
        // enabled and can-enable states spelled True or False.
        assertEquals(List.of("", "is Enabled: True", "can Enable: True"), all.getItem(0).getItemMeta().getLore().stream().map(org.bukkit.ChatColor::stripColor).toList());
        assertEquals(Material.BOOKSHELF, all.getItem(0).getType());
        // The glow is the enchantment returned by EnchantmentGlow.inject(). Tools, which is
        // enabled, carries it, and Maps, switched off above, does not.
        assertTrue(all.getItem(0).getEnchantments().containsKey(EnchantmentGlow.inject()), "glows when it can enable");
        assertEquals("Maps", name(all.getItem(1)));
        assertFalse(all.getItem(1).getEnchantments().containsKey(EnchantmentGlow.inject()));
        assertTrue(all.getItem(1).getItemMeta().getLore().get(1).endsWith("False"));
        // Slot 49 names the page. Slots 45 and 53 switch all of the viewer's plug-ins. Slots 48
        // and 50 hold a pane named with a single space when there is no previous or next page.
        assertEquals("Page 1", name(all.getItem(49)));
        assertEquals("Disable All your Plugins", name(all.getItem(45)));
        assertEquals("Enable All your Plugins", name(all.getItem(53)));
        assertEquals(" ", name(all.getItem(48)), "glass: no Previous page on page 1");
        assertEquals(" ", name(all.getItem(50)), "glass: no Next page");

        Inventory own = command(steve, "gblib");
        assertEquals("Tools", name(own.getItem(0)));
        // Steve's menu holds only Tools, so slot 1 stays empty.
        assertNull(own.getItem(1));

        // Bob authors nothing, so no menu opens and command returns null; he gets exactly one chat
        // line instead.
        assertNull(command(bob, "gblib"));
        assertEquals(List.of("[Gb-Lib]> Sorry but you are not an author off any plugin"), bob.getMessages());
        assertTrue(steve.getMessages().isEmpty(), "no usage after the menu opens");

        // The log size is taken first so the check sees only the lines this console dispatch adds,
        // which are just the usage line.
        int before = server.getLog().size();
        server.dispatchCommand(server.getConsoleSender(), "gblib");
        assertEquals(List.of("/gblib [plugin]"), server.getLog().subList(before, server.getLog().size()));
    }

    @Test
    void confirmSwitchesOnePluginAndCancelLeavesIt() throws Exception {
        started("HolographicDisplays:Steve");
        Player steve = server.join("Steve", false);
        command(steve, "gblib");
        Inventory sure = click(steve, 0);
        // The title, with colour stripped, shows the plug-in's name without its final letter, as
        // this assertion fixes.
        assertEquals("Gb-Lib> HolographicDisplay", org.bukkit.ChatColor.stripColor(sure.getName()));
        assertEquals("Are you sure?", name(sure.getItem(13)));
        // On the confirm screen, slot 19 confirms switching the enabled plug-in off. It goes off
        // on the server and the page-1 menu comes back.
        Inventory back = click(steve, 19);
        assertFalse(server.getPluginManager().getPlugin("HolographicDisplays").isEnabled(), "Confirm disables it on the server");
        assertEquals("Page 1", name(back.getItem(49)));

        click(steve, 0);
        // Slot 23 cancels: the plug-in keeps its state and the menu returns to page 1.
        back = click(steve, 23);
        assertFalse(server.getPluginManager().getPlugin("HolographicDisplays").isEnabled(), "Cancel leaves it");
        assertEquals("Page 1", name(back.getItem(49)));

        // A plug-in name as argument, matched in any case, opens the confirm screen directly. With
        // the plug-in now off, slot 20 confirms switching it on.
        assertEquals("Are you sure?", name(command(steve, "gblib holographicdisplays").getItem(13)));
        click(steve, 20);
        assertTrue(server.getPluginManager().getPlugin("HolographicDisplays").isEnabled(), "Confirm enables it again");
    }

    @Test
    void allYourPluginsSwitchesOnlyTheListedOnes() throws Exception {
        started("Tools:Steve", "Maps:Alex");
        Player steve = server.join("Steve", false);
        command(steve, "gblib");
        // server.click is called directly, without the tick the click helper adds, so the redraw
        // checked below happens within the click itself.
        server.click(steve, 45, "left");
        assertFalse(server.getPluginManager().getPlugin("Tools").isEnabled());
        assertTrue(server.getPluginManager().getPlugin("Maps").isEnabled(), "not Steve's");
        assertTrue(steve.getOpenInventory().getItem(0).getItemMeta().getLore().get(1).endsWith("False"), "redrawn");
        server.click(steve, 53, "left");
        assertTrue(server.getPluginManager().getPlugin("Tools").isEnabled());
        assertTrue(steve.getOpenInventory().getItem(0).getItemMeta().getLore().get(1).endsWith("True"));
    }

    @Test
    void pagesHoldFortyFivePlugins() throws Exception {
        // There are 46 plug-ins, P00 to P45. Slots 0 to 44 take the first 45, so P44 ends page 1
        // and P45 alone fills page 2.
        startedPages();
        Player steve = server.join("Steve", false);
        Inventory page = command(steve, "gblib");
        assertEquals("P44", name(page.getItem(44)));
        assertEquals(" ", name(page.getItem(48)));
        // Slot 50 goes forward. On page 2, slot 48 becomes Previous page and slot 50 turns to
        // glass because no plug-in follows P45.
        page = click(steve, 50);
        assertEquals("Page 2", name(page.getItem(49)));
        assertEquals("P45", name(page.getItem(0)));
        assertNull(page.getItem(1));
        assertEquals("Previous page", name(page.getItem(48)));
        assertEquals(" ", name(page.getItem(50)), "no Next page on the last page");
        page = click(steve, 48);
        assertEquals("Page 1", name(page.getItem(49)));
        assertEquals("P00", name(page.getItem(0)));
    }

    @Test
    void tabOffersTheListedNamesByPrefixIgnoringCase() throws Exception {
        // Completion offers only names the viewer may see that start with the typed text, ignoring
        // case. For Steve, "to" gives Tools and Toys, and "M" gives nothing because Maps is
        // Alex's. For ExampleAuthor, "M" gives Maps and "x" gives nothing.
        started("Tools:Steve", "Toys:Steve", "Maps:Alex");
        Player steve = server.join("Steve", false);
        Player admin = server.join("ExampleAuthor", false);
        assertEquals(List.of("Tools", "Toys"), server.tabComplete(steve, "gblib to"));
        assertEquals(List.of("Maps"), server.tabComplete(admin, "gblib M"));
        assertEquals(List.of(), server.tabComplete(steve, "gblib M"), "Maps is not Steve's");
        assertEquals(List.of(), server.tabComplete(admin, "gblib x"));
    }
}
