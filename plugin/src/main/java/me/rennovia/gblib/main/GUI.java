/*
 * Lists the plugins held in PluginManager.listpls in a paged 54-slot menu, 45 per page, with a
 * control row at the bottom, and acts on clicks in it. openGUI builds a page from scratch and
 * opens it. onClick recognises the menu by its title and reads the current page back from the book
 * in slot 49. It then either opens checkGUI for a plugin slot or handles paging and the
 * enable/disable-all buttons, rebuilding the page afterwards.
 */
package me.rennovia.gblib.main;

import java.util.Arrays;

import me.rennovia.gblib.api.itemapi;
import me.rennovia.gblib.database.PluginManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class GUI implements Listener {
	public static void openGUI(Player p, int pn) {
		Inventory inv = Bukkit.createInventory(null, 54, Chat.trans("&aGB-&aLib&7> &ePlugins"));
		// Page pn covers list indices begin to end-1, clipped to the list size. With 60 plugins,
		// page 2 gives begin 45 and end 60, filling slots 0 to 14.
		int begin = (pn -1) * 45;
		int end = pn * 45;
		if(PluginManager.listpls.size() < end) {
			end = PluginManager.listpls.size(); 
		}
		boolean isenabled;
		for(int i = begin;i<end;i++) {
			Plugin plugin = PluginManager.listpls.get(i);
			// The label shows PluginManager's state, while the glow follows Bukkit's own
			// plugin.isEnabled, so the two can differ.
			isenabled = PluginManager.isEnabled(plugin);
			if(plugin.isEnabled()) {
			// The True/False replacement applies only to the " = " suffix, so a plugin name
			// containing "true" or "false" keeps its text. onClick strips this suffix to get the
			// name back.
			ItemStack item = itemapi.Item(PluginManager.getItem(plugin), 1, Chat.trans("&e" + plugin.getName() + ("&7 = " + isenabled).replace("false", "&cFalse").replace("true", "&aTrue")));
			item = itemapi.addGlow(item);
			inv.setItem(i - begin, item);
			} else {
				inv.setItem(i - begin, itemapi.Item(PluginManager.getItem(plugin), 1, Chat.trans("&e" + plugin.getName() + ("&7 = " + isenabled).replace("false", "&cFalse").replace("true", "&aTrue"))));
			}
		}
		
		for(int i = 45;i<54;i++) {
			inv.setItem(i, itemapi.GlassItem(1, 7));
		}
		inv.setItem(49,itemapi.Item(Material.BOOK, 1, Chat.trans("&aPage &e" + pn)));
		if(pn > 1) {
		inv.setItem(48,itemapi.Item(Material.REDSTONE_COMPARATOR, 1, Chat.trans("&aPrevious Page")));
		}
		// Next Page appears only when entries remain past end: with 100 plugins, page 2 ends at 90
		// and shows it, while page 3 ends at 100 and does not.
		if(PluginManager.listpls.size() > end){
			inv.setItem(50,itemapi.Item(Material.FEATHER, 1, Chat.trans("&aNext Page")));
				}
		inv.setItem(45,itemapi.Item(Material.WOOL, 1, Chat.trans("&cDisable all plugins") , Arrays.asList("&cAre you sure you wana ","&cDisable all plugins"), 14));
		inv.setItem(53,itemapi.Item(Material.WOOL, 1, Chat.trans("&aEnable all plugins"), Arrays.asList("&aAre you sure you wana ","&aEnable all plugins"), 5));

		p.openInventory(inv);
	}
	@EventHandler
	public void onClick(InventoryClickEvent e) { 
	Player p = (Player) e.getWhoClicked();
	ItemStack item = e.getCurrentItem();
			// The menu is recognised by its title with colours stripped, which must match the
			// title built in openGUI; case counts, since GblibGui's menu reads "Gb-Lib> Plugins".
			if(!ChatColor.stripColor(e.getInventory().getName()).equals("GB-Lib> Plugins")) return;
			e.setCancelled(true);
			// Empty or meta-less slots and items without a name only play a sound.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta() || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
				p.playSound(p.getLocation(),Sound.NOTE_PLING, 1000000, 1);
				return;
			}
			// Slot 49 holds the "Page N" book that openGUI always places. A page text that fails
			// to parse leaves page at 1.
			String pageText = ChatColor.stripColor(e.getInventory().getItem(49).getItemMeta().getDisplayName()).replace("Page ", ""); 
			int page = 1;
					// Strips the " = " separator and the True/False state at the label's end to
					// recover the plugin name from the label.
					String plugin = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()).replaceAll(" = (False|True)$", "");
					try {
						page = Integer.parseInt(pageText);
					}
					catch (Exception e1) { 
					}
					// Raw slots 0 to 44 are the plugin area. The bottom control row and the
					// player's own inventory have raw slots of 45 or more.
					if(e.getRawSlot() < 45) {
						checkGUI.openGUI(p,plugin,page);
					}
			if(itemapi.getItemName(item).equalsIgnoreCase("Previous Page")) {
				openGUI(p, page - 1);
			}
				if(itemapi.getItemName(item).equalsIgnoreCase("Next Page")) {
					openGUI(p, page + 1);
				}		
			if(itemapi.getItemName(item).equalsIgnoreCase("Enable all plugins")) {
		         // Only plugins whose PluginManager state differs are changed. The same page is
		         // then rebuilt so the labels show the new state.
		         for(Plugin pl : PluginManager.listpls) {
		        	 if(!PluginManager.isEnabled(pl))
		        	 {
		        		 PluginManager.setEnabled(pl, true);
		       } 
					}
		         p.sendMessage(Chat.prefix + Chat.trans("You have succesfully enabled all plugins"));
					openGUI(p, page);
				}
			if(itemapi.getItemName(item).equalsIgnoreCase("Disable all plugins")) {
			         for(Plugin pl : PluginManager.listpls) {
			        	 if(PluginManager.isEnabled(pl))
			        	 {
			        		 PluginManager.setEnabled(pl, false);
					       }
					}
			         p.sendMessage(Chat.prefix + Chat.trans("You have succesfully disabled all plugins"));
						openGUI(p, page);
					}
	}	
}
