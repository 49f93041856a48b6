/*
 * Builds a 27-slot confirmation menu for switching one plugin, opened from GUI's plugin list, and
 * handles its clicks. No state is kept between the two methods: the plugin name and the list page
 * to return to travel as the display names of the items in slots 4 and 22, and onClick reads them
 * back from the inventory.
 */
package me.rennovia.gblib.main;

import java.util.Arrays;

import me.rennovia.gblib.api.itemapi;
import me.rennovia.gblib.database.PluginManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class checkGUI implements Listener {
	/**
	 * Asks whether to switch one plugin the other way. Its icon in slot 4 carries the plugin name
	 * and the book in slot 22 the page of GUI to go back to.
	 */
	public static void openGUI(Player p, String plugin, int page) {
		Inventory inv = Bukkit.createInventory(null, 27, Chat.trans("&aGB-&aLib&7> &eAre you sure?"));
		Plugin pl = Bukkit.getPluginManager().getPlugin(plugin);
		for(int i = 0;i<27;i++) {
			inv.setItem(i, itemapi.GlassItem(1, 7));
		}
		inv.setItem(4, itemapi.Item(PluginManager.getItem(pl), 1, Chat.trans("&e" + plugin)));
		// The wording follows PluginManager.isEnabled, so under lockdown every plugin is offered
		// Enable.
		String to = PluginManager.isEnabled(pl) ? "&cDisable " : "&aEnable ";
		inv.setItem(11,itemapi.Item(Material.WOOL, 1, Chat.trans("&aConfirm"), Arrays.asList(to + plugin), 5));
		inv.setItem(15,itemapi.Item(Material.WOOL, 1, Chat.trans("&cCancel"), Arrays.asList("&7Back to the plugins"), 14));
		inv.setItem(22,itemapi.Item(Material.BOOK, 1, Chat.trans("&aPage &e" + page)));
		p.openInventory(inv);
	}
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		// Matches the title built in openGUI once colours are stripped.
		if(!ChatColor.stripColor(e.getInventory().getName()).equals("GB-Lib> Are you sure?")) return;
		e.setCancelled(true);
		if (item == null || item.getType() == Material.AIR || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) return;
		String plugin = itemapi.getItemName(e.getInventory().getItem(4));
		int page = 1;
		try {
			// A book named "Page 3" gives 3; if parsing fails, page stays 1.
			page = Integer.parseInt(itemapi.getItemName(e.getInventory().getItem(22)).replace("Page ", ""));
		}
		catch (Exception e1) {
		}
		if(itemapi.getItemName(item).equalsIgnoreCase("Confirm")) {
			Plugin pl = Bukkit.getPluginManager().getPlugin(plugin);
			// The new state is the opposite of what isEnabled reports, the same reading the lore
			// in slot 11 was built from.
			PluginManager.setEnabled(pl, !PluginManager.isEnabled(pl));
			GUI.openGUI(p, page);
		}
		if(itemapi.getItemName(item).equalsIgnoreCase("Cancel")) {
			GUI.openGUI(p, page);
		}
	}
}
