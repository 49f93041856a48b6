/*
 * Collects an item's settings through setters that each return this object for chaining. build()
 * turns them into a Bukkit ItemStack: '&' codes in the name and lore are translated, the
 * enchantments and an optional glow enchantment are added, and then the NBTagManager adds its
 * tags. load() reads an existing ItemStack back into the same fields. The lore list and the
 * enchantment map are kept by reference, so their getters hand out the live collections.
 */
package me.rennovia.gblib.utils.api.customitem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rennovia.gblib.utils.api.chat.Chat;
import me.rennovia.gblib.utils.api.customitem.nbt.NBTagManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItem {
	
	private String name;
	private int id;
	private List<String> lore;
	private int amount;
	private short damage;
	private HashMap<Enchantment, Integer> ench;
	
	private boolean glow;
	
	private NBTagManager tagmanager;
	
	public CustomItem() {
		this.ench = new HashMap<Enchantment, Integer>();
		this.name = null;
		this.id = 0;
		this.lore = new ArrayList<String>();
		this.amount = 1;
		this.damage = 0;
		this.glow = false;
		tagmanager = new NBTagManager(this);
	}
	
	public String getName() {
		return name;
	}
	
	public int getId() {
		return id;
	}
	/**
	 * Returns the same value as getId().
	 */
	public int getType() {
		return id;
	}
	
	public List<String> getLore(){
		return lore;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public short getDamage() {
		return damage;
	}
	
	public HashMap<Enchantment, Integer> getEnch(){
		return ench;
	}
	
	public NBTagManager getNBTagmanager() {
		return tagmanager;
	}
	
	public CustomItem setName(String name) {
		this.name = name;
		return this;
	}
	
	public CustomItem setType(Material type) {
		this.id = type.getId();
		return this;
	}
	public CustomItem setType(int id) {
		this.id = id;
		return this;
	}
	
	/**
	 * Wraps the lore at six words per line.
	 */
	public CustomItem setLore(String lore) {
		setLore(lore, 6);
		return this;
	}
	
	/**
	 * Splits the lore on spaces into lines of the given word count, and starts each new line with
	 * the last colour of the line before it. With words=3, "a b c d e f g" gives "a b c", "d e f"
	 * and "g". A words value of zero throws ArithmeticException in the modulo.
	 */
	public CustomItem setLore(String lore, int words) {
		List<String> l = new ArrayList<String>();
		String[] word = lore.split(" ");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < word.length; i++) {
			if (i%words == 0 || i == 0) {
				String text = sb.toString();
				// Before the first word there is no line to finish.
				if (i > 0)
					l.add(text);
				// carry the last color of the finished line over to the next one
				String c = ChatColor.getLastColors(Chat.trans(text));
				sb = new StringBuilder();
				sb.append(c);
			}else {
				sb.append(" ");
			}
			
			sb.append(word[i]);
		}
		l.add(sb.toString());
		this.lore = l;
		return this;
	}
	
	/**
	 * Arrays.asList gives a fixed-size list backed by the given array.
	 */
	public CustomItem setLore(String... lore) {
		this.lore = Arrays.asList(lore);
		return this;
	}
	
	public CustomItem setLore(List<String> lore) {
		this.lore = lore;
		return this;
	}
	
	public CustomItem setAmount(int amount) {
		this.amount = amount;
		return this;
	}
	
	public CustomItem setDamage(short damage) {
		this.damage = damage;
		return this;
	}
	
	public CustomItem setDamage(int damage) {
		// The cast keeps only the low 16 bits, so 70000 becomes 4464.
		this.damage = (short) damage;
		return this;
	}
	
	/**
	 * Stores the map itself, so later addEnchantment calls also change the caller's map.
	 */
	public CustomItem setEnchandment(HashMap<Enchantment, Integer> ench) {
		this.ench = ench;
		return this;
	}
	
	public boolean hasName() {
		if (name != null) {
			return true;
		}
		return false;
	}
	
	public boolean hasLore() {
		if (lore != null && lore.size() > 0) {
			return true;
		}
		return false;
	}
	
	public CustomItem addEnchantment(Enchantment ench, int lvl) {
		this.ench.put(ench, lvl);
		return this;
	}
	
	public CustomItem removeEnchantment(Enchantment ench) {
		this.ench.remove(ench);
		return this;
	}
	
	public CustomItem addGlow() {
		this.glow = true;
		return this;
	}
	
	public ItemStack build() {
		ItemStack item = new ItemStack(getId());
		ItemMeta meta = item.getItemMeta();
		
		item.setAmount(getAmount());
		item.setDurability(getDamage());
		if (hasName()) {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getName()));
		}
		if (hasLore()) {
			List<String> lore = new ArrayList<String>();
			for (String l : getLore()) {
				lore.add(ChatColor.translateAlternateColorCodes('&', l));
			}
			meta.setLore(lore);
		}
		
		// The true flag lets levels above the enchantment's normal maximum through.
		for (Map.Entry<Enchantment, Integer> ench : this.ench.entrySet()) {
			meta.addEnchant(ench.getKey(), ench.getValue(), true);
		}
		
		if (glow) {
			meta.addEnchant(EnchantmentGlow.inject(), 1, true);
		}
		
		// getItemMeta returns a copy, so the changes only take effect once the meta is set back.
		// This happens before the tag manager runs, and the stack it returns replaces item.
		item.setItemMeta(meta);
		
		item = getNBTagmanager().addTags(item);
		
		return item;
	}
	
	
	
	public CustomItem load(ItemStack item) {
		setName(item.getItemMeta().getDisplayName());
		setType(item.getTypeId());
		setLore(item.getItemMeta().getLore());
		setAmount(item.getAmount());
		setDamage(item.getDurability());
		// Copies the item's enchantments into a new map, so removing the glow entry below leaves
		// the item untouched.
		setEnchandment(new HashMap<Enchantment, Integer>(item.getEnchantments()));
		//Cleaning glow
		if (getEnch().containsKey(EnchantmentGlow.inject())) {
			getEnch().remove(EnchantmentGlow.inject());
			addGlow();
		}
		// A fresh manager, filled from the item, replaces the one made in the constructor.
		tagmanager = new NBTagManager(this).load(item);
		return this;
	}
	
	
}
