/*
 * Builds ItemStacks for menus and displays using a shared style: a green display name, gray lore,
 * and '&' colour codes translated. Each overload builds a base stack and then runs it through
 * Item(ItemStack), which applies that style. The larger overloads call the smaller ones and apply
 * the style again, so a green code is prepended to the name on each pass. addGlow works on the
 * server's NMS item copy to add an enchantment glint.
 */
package me.rennovia.gblib.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.Dye;

public class itemapi {
	public static ItemStack Item(ItemStack stack){
		// Works on a clone, so the caller's stack is left unchanged.
		ItemStack item = stack.clone();
		
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.GREEN+ChatColor.translateAlternateColorCodes('&', meta.getDisplayName()));
		List<String> newLore = new ArrayList<>();
		
		if(meta.hasLore()){
			for(String line: meta.getLore()){
				// The "&7" prefix is translated with the rest of the line, so each lore line
				// begins with a gray code; items without lore get an empty lore list.
				newLore.add(ChatColor.translateAlternateColorCodes('&', "&7"+line));
			}
		}
		meta.setLore(newLore);
		
		item.setItemMeta(meta);
		
		return item;
	}
	public static ItemStack Item(Material material,int amount,String name){
		ItemStack item = new ItemStack(material, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		
		item.setItemMeta(meta);
		item = itemapi.Item(item);
		return item;
	}
	public static ItemStack Item(Material material,int amount,String name,List<String> lore){
		ItemStack item = itemapi.Item(material, amount, name);
		ItemMeta meta = item.getItemMeta();
		// Replaces the lore with the raw list, so the second Item pass is what grays it.
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		item = itemapi.Item(item);
		return item;
	}
	public static ItemStack Item(Material material,int amount,String name,List<String> lore,int damage){
		ItemStack item = itemapi.Item(material, amount, name,lore);
		// Durability carries the block or item data value; for example, it picks a colour variant.
		item.setDurability((short) damage);
		item = itemapi.Item(item);
		return item;
	}
	public static ItemStack Dye(DyeColor color,int amount,String name){
		Dye dye = new Dye(color);
		ItemStack item = dye.toItemStack(amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		
		item = itemapi.Item(item);
		return item;
	}
	public static ItemStack Dye(DyeColor color,int amount,String name,List<String> lore){
		ItemStack item = Dye(color, amount, name);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(lore);
		
		item.setItemMeta(meta);
		item = itemapi.Item(item);
		return item;
	}
	public static ItemStack GlassItem(int amount,int damage){
		// The damage value selects the pane colour. A single-space name hides the default item
		// name in tooltips.
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, amount,(short) damage);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		return item;
		
	}
	public static ItemStack Skull(String playername,int amount,String name,List<String> lore){
		// Data value 3 is the player-head variant of SKULL_ITEM, which is what setOwner applies
		// to.
		ItemStack item = new ItemStack(Material.SKULL_ITEM, amount,(short) 3);
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		meta.setDisplayName(ChatColor.GREEN+ChatColor.translateAlternateColorCodes('&', name));
		
		meta.setOwner(playername);
		
		List<String> newLore = new ArrayList<>();
		// Lore is only colour-translated here with no gray prefix; a null list throws
		// NullPointerException.
		for(String line: lore){
			newLore.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		
		meta.setLore(newLore);
		item.setItemMeta(meta);
		return item;
	}
	public static ItemStack LeatherItem(Material material,Color color,int amount,String name){
		ItemStack item = Item(material,amount, name);
		// The cast throws ClassCastException unless the material is a leather armour piece.
		LeatherArmorMeta meta = (LeatherArmorMeta) item.getItemMeta();
		meta.setColor(color);
		
		item.setItemMeta(meta);
		return item;
	}
	public static ItemStack addGlow(ItemStack item){
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		NBTTagCompound tag = null;
		if (!nmsStack.hasTag()) {
			tag = new NBTTagCompound();
			nmsStack.setTag(tag);
		}
		if (tag == null)
			tag = nmsStack.getTag();
		NBTTagList ench = new NBTTagList();
		// An empty "ench" list makes the client draw the enchantment glint without adding any real
		// enchantment.
		tag.set("ench", ench);
		nmsStack.setTag(tag);
		// Returns a new Bukkit stack backed by the NMS copy; the item passed in is not modified.
		return CraftItemStack.asCraftMirror(nmsStack);
    }
	public static String getItemName(ItemStack i){
		// Strips colour codes, so a name built by Item compares as plain text.
		return ChatColor.stripColor(i.getItemMeta().getDisplayName());
	}
}
