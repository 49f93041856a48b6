/*
 * Drives the menus through a test server. Shop records each click it gets and has flags that the
 * test flips between steps to let clicks through, end the menu or refuse a close. Sure records
 * confirm answers. The first test covers the api Gui and ConfirmGui, the second the older gui
 * package classes. server.click is asserted true while clicks stay cancelled and false once Shop
 * lets them through.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import me.rennovia.gblib.gui.ExtendsGui;
import me.rennovia.gblib.utils.api.customitem.CustomItem;
import me.rennovia.gblib.utils.api.gui.ConfirmGui;
import me.rennovia.gblib.utils.api.gui.Gui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The menus of utils.api.gui and of gui. */
class GuiTest extends ServerTest {

    /**
     * Named items carry meta, which the click listener requires before it calls any handler.
     */
    static ItemStack item(String name) {
        return new CustomItem().setType(340).setName(name).build();
    }

    /** An item with meta but no name. */
    static ItemStack nameless() {
        // Lore alone gives it meta, so a click on it is handled, yet it has no name and so matches
        // neither Confirm nor Cancel.
        return new CustomItem().setType(340).setLore(List.of("&7What")).build();
    }

    static class Shop extends Gui {
        List<String> clicks = new ArrayList<>();
        /**
         * Read in the handlers at click and close time, so changing them mid-test changes the next
         * event.
         */
        boolean letThrough, destroy, keepOpen;

        Shop(Player p) { super(p); }
        public String name() { return "shop"; }
        public String invname() { return "&eShop"; }
        public int size() { return 9; }

        public void insertItems() {
            getInv().setItem(0, item("A"));
            getInv().setItem(1, item("B"));
        }

        @Override
        public void onClickEvent(GuiClickEvent e) {
            // A right click on slot 0 holding "A" records "A0 right".
            clicks.add(e.getRawItemName() + e.getSlot() + (e.isRightClick() ? " right" : "") + (e.isShiftClick() ? " shift" : ""));
            e.setCancelled(!letThrough);
            e.setWillDestroy(destroy);
        }

        @Override
        public void onCloseEvent(GuiCloseEvent e) { e.setCancelled(keepOpen); }
    }

    static class Sure extends ConfirmGui {
        List<String> answers = new ArrayList<>();

        Sure(Player p) { super(p); }
        public String name() { return "sure"; }
        public String invname() { return "Sure?"; }
        /**
         * The nameless item sits in slot 13, so clicking it answers "false false".
         */
        public ItemStack getConfirmItem() { return nameless(); }

        @Override
        public void onClickEvent(ConfirmGuiClickEvent e) {
            answers.add(e.isConfirmed() + " " + e.isCanceled());
            // Only Cancel ends the menu, so later clicks after a Cancel are not heard.
            e.setWillDestroy(e.isCanceled());
        }
    }

    @Test
    void apiGuiOpensNextTickAndHandlesClicksAndCloses() throws Exception {
        started();
        Player steve = server.join("Steve", false);
        Shop shop = new Shop(steve);
        shop.open();
        // open() schedules the inventory one tick later, so right after the call nothing is open
        // yet.
        assertNull(steve.getOpenInventory(), "opened a tick later");
        assertEquals("§eShop", menu(steve).getName());
        assertEquals("B", name(steve.getOpenInventory().getItem(1)));

        assertTrue(server.click(steve, 0, "right"));
        assertTrue(server.click(steve, 0, "shift"));
        // The empty slot is cancelled but reaches no handler, which is why only the two slot 0
        // clicks are recorded.
        assertTrue(server.click(steve, 5, "left"), "nothing can be put in an empty slot");
        assertEquals(List.of("A0 right", "A0 shift"), shop.clicks);
        List<Integer> heard = new ArrayList<>();
        shop.addItemListener(item("B"), e -> heard.add(e.getSlot()));
        // A freshly built "B" equals the stack in slot 1, so its listener fires and onClickEvent
        // is skipped.
        assertTrue(server.click(steve, 1, "left"));
        assertEquals(List.of(1), heard);
        assertEquals(2, shop.clicks.size(), "an item listener takes the click instead");
        shop.letThrough = true;
        assertFalse(server.click(steve, 0, "left"));

        shop.keepOpen = true;
        steve.closeInventory();
        assertEquals(shop.getInv(), menu(steve), "a cancelled close reopens it");
        shop.destroy = true;
        // The clicks list holds three entries here. This click adds the fourth and destroys the
        // menu, and the next one is no longer heard, leaving four.
        server.click(steve, 0, "left");
        server.click(steve, 0, "left");
        assertEquals(4, shop.clicks.size(), "setWillDestroy ends the menu");

        Shop other = new Shop(steve);
        other.open();
        menu(steve);
        // Quitting runs destroy(), which nulls the player.
        server.quit("Steve");
        assertNull(other.getPlayer(), "quitting ends it");

        Player alex = server.join("Alex", false);
        Sure sure = new Sure(alex);
        sure.open();
        assertEquals(List.of("§7What"), menu(alex).getItem(13).getItemMeta().getLore());
        // The clicks on slots 13, 19 and 43 give neither, Confirm and Cancel. The Cancel destroys
        // the menu, so the last click on 19 adds no fourth answer.
        server.click(alex, 13, "left");
        server.click(alex, 19, "left");
        server.click(alex, 43, "left");
        server.click(alex, 19, "left");
        assertEquals(List.of("false false", "true false", "false true"), sure.answers, "destroyed after Cancel");
    }

    @Test
    void guiHandlersGetClicksAndClose() throws Exception {
        started();
        Player steve = server.join("Steve", false);
        List<String> events = new ArrayList<>();
        // The older Gui takes a size, a title and a handler object instead of being subclassed.
        me.rennovia.gblib.gui.Gui gui = new me.rennovia.gblib.gui.Gui(steve, 9, "&bOld", new me.rennovia.gblib.gui.Gui.GuiHandler() {
            public void onGuiClickEvent(me.rennovia.gblib.gui.Gui.GuiClickEvent e) { events.add(e.getItemName() + e.getSlot()); }
            public void onGuiCloseEvent(me.rennovia.gblib.gui.Gui.GuiCloseEvent e) { events.add("closed"); }
        });
        gui.getInv().setItem(2, item("X"));
        gui.open();
        assertTrue(server.click(steve, 2, "left"), "cancelled unless the handler says otherwise");
        assertTrue(server.click(steve, 5, "left"), "nothing can be put in an empty slot");
        steve.closeInventory();
        assertEquals(List.of("X2", "closed"), events);

        ExtendsGui filled = new ExtendsGui(steve) {
            public void implementItems() { getInv().setItem(0, item("Y")); }
        };
        filled.open();
        assertEquals("Y", name(steve.getOpenInventory().getItem(0)));

        List<String> answers = new ArrayList<>();
        // The older confirm menu takes its click handler as a lambda, and its result object offers
        // the same setWillDestroy.
        me.rennovia.gblib.gui.ConfirmGui confirm = new me.rennovia.gblib.gui.ConfirmGui(steve, "&cSure", nameless(), e -> {
            answers.add(e.isConfirmed() + " " + e.isCanceled());
            e.setWillDestroy(e.isCanceled());
        });
        confirm.open();
        // Slots 39 and 23 fall in the confirm and cancel blocks of the same 3x3 layout the api
        // ConfirmGui uses.
        assertEquals(List.of("Confirm", "Cancel"), List.of(name(confirm.getInv().getItem(39)), name(confirm.getInv().getItem(23))));
        server.click(steve, 4, "left");
        server.click(steve, 39, "left");
        server.click(steve, 23, "left");
        // This click after Cancel is not heard, so three answers remain.
        server.click(steve, 19, "left");
        assertEquals(List.of("false false", "true false", "false true"), answers, "destroyed after Cancel");
    }
}
