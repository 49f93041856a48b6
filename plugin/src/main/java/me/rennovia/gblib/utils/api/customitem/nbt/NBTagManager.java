/*
 * Holds NBT tag values for a CustomItem in four typed maps keyed by tag name, then writes them
 * onto an ItemStack or refills them from one. The setters return this so calls can be chained, and
 * close() hands back the owning item to end the chain. load replaces all four maps before reading,
 * so earlier values are dropped. addTags writes every entry into an NBTItem wrapper around the
 * given stack and returns that wrapper's item.
 */
package me.rennovia.gblib.utils.api.customitem.nbt;

import java.util.HashMap;

import me.rennovia.gblib.utils.Utils;
import me.rennovia.gblib.utils.api.customitem.CustomItem;

import org.bukkit.inventory.ItemStack;

public class NBTagManager {

	/**
	 * Item returned by close(); it is only handed back and never read or changed here.
	 */
	private CustomItem item;
	/**
	 * A get returns null for a key that was never set, while has tells a missing key apart from
	 * one stored with a null value.
	 */
	private HashMap<String, String> strings = Utils.newHashMap();
	private HashMap<String, Integer> integers = Utils.newHashMap();
	private HashMap<String, Double> doubles = Utils.newHashMap();
	private HashMap<String, Boolean> booleans = Utils.newHashMap();

	public NBTagManager(CustomItem item) {
		this.item = item;
	}

	public String getString(String key) {
		return strings.get(key);
	}

	public Integer getInteger(String key) {
		return integers.get(key);
	}

	public Double getDouble(String key) {
		return doubles.get(key);
	}
	
	public Boolean getBoolean(String key) {
		return booleans.get(key);
	}
	

	public NBTagManager setString(String key, String value) {
		strings.put(key, value);
		return this;
	}

	public NBTagManager setInteger(String key, Integer value) {
		integers.put(key, value);
		return this;
	}

	public NBTagManager setDouble(String key, Double value) {
		doubles.put(key, value);
		return this;
	}
	
	public NBTagManager setBoolean(String key, Boolean value) {
		booleans.put(key, value);
		return this;
	}
	
	public boolean hasString(String key) {
		return strings.containsKey(key);
	}
	
	public boolean hasInteger(String key) {
		return integers.containsKey(key);
	}
	
	public boolean hasDouble(String key) {
		return doubles.containsKey(key);
	}
	
	public boolean hasBoolean(String key) {
		return booleans.containsKey(key);
	}

	/**
	 * Ends a chain of setters by returning the CustomItem given to the constructor.
	 */
	public CustomItem close() {
		return this.item;
	}

	/**
	 * The maps are written in turn: strings, then integers, doubles and booleans. A key present in
	 * several maps is therefore set once per map, last by the boolean one.
	 */
	public ItemStack addTags(ItemStack item) {
		NBTItem nbtitem = new NBTItem(item);

		for (String key : this.strings.keySet()) {
			String value = this.strings.get(key);
			nbtitem.setString(key, value);
		}

		for (String key : this.integers.keySet()) {
			Integer value = this.integers.get(key);
			nbtitem.setInteger(key, value);
		}

		for (String key : this.doubles.keySet()) {
			Double value = this.doubles.get(key);
			nbtitem.setDouble(key, value);
		}
		
		for (String key : this.booleans.keySet()) {
			Boolean value = this.booleans.get(key);
			nbtitem.setBoolean(key, value);
		}

		return nbtitem.getItem();
	}

	/**
	 * Each key goes into the first type whose getter does not throw, tried as string, integer,
	 * double, then boolean. A key for which all four getters throw is skipped without notice.
	 */
	public NBTagManager load(ItemStack i) {
		// Fresh maps rather than merged ones, so nothing from earlier set calls or an earlier load
		// survives.
		this.strings = Utils.newHashMap();
		this.integers = Utils.newHashMap();
		this.doubles = Utils.newHashMap();
		this.booleans = Utils.newHashMap();
		
		NBTItem nbtItem = new NBTItem(i);
		for(String key : nbtItem.getKeys()) {
			try {
				String stringValue = nbtItem.getString(key);
				strings.put(key, stringValue);
			} catch (Exception e){
				try {
					int intValue = nbtItem.getInteger(key);
					integers.put(key, intValue);
				} catch (Exception e2) {
					try {
						double doubleValue = nbtItem.getDouble(key);
						doubles.put(key, doubleValue);
					} catch (Exception e3) {
						try {
							boolean booleanValue = nbtItem.getBoolean(key);
							booleans.put(key, booleanValue);
						} catch (Exception e4) {}
					}
				}
			}
		}
		return this;
	}
}
