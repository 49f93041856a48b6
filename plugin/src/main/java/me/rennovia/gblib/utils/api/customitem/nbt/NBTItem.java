package me.rennovia.gblib.utils.api.customitem.nbt;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * Reads and writes the NBT tag of an item through an NMS copy, as itemapi.addGlow does. Each write
 * replaces the wrapped stack, so getItem returns the tagged one. A read of a key that holds
 * another type throws IllegalArgumentException.
 */
public class NBTItem {

	private static final int BYTE = 1, INT = 3, DOUBLE = 6, STRING = 8;
	private ItemStack item;

	public NBTItem(ItemStack item) {
		this.item = item;
	}

	private NBTTagCompound getTag() {
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		return nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
	}

	private NBTTagCompound getTag(String key, int type) {
		NBTTagCompound tag = getTag();
		if (!tag.hasKeyOfType(key, type)) {
			throw new IllegalArgumentException("No tag " + key + " of type " + type);
		}
		return tag;
	}

	/**
	 * Changes the tag of an NMS copy and wraps that copy.
	 */
	private void edit(Consumer<NBTTagCompound> change) {
		NBTTagCompound tag = getTag();
		change.accept(tag);
		net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
		nmsStack.setTag(tag);
		item = CraftItemStack.asCraftMirror(nmsStack);
	}

	public void setString(String key, String value) {
		edit(tag -> tag.setString(key, value));
	}

	public void setInteger(String key, Integer value) {
		edit(tag -> tag.setInt(key, value));
	}

	public void setDouble(String key, Double value) {
		edit(tag -> tag.setDouble(key, value));
	}

	public void setBoolean(String key, Boolean value) {
		edit(tag -> tag.setBoolean(key, value));
	}

	public String getString(String key) {
		return getTag(key, STRING).getString(key);
	}

	public Integer getInteger(String key) {
		return getTag(key, INT).getInt(key);
	}

	public Double getDouble(String key) {
		return getTag(key, DOUBLE).getDouble(key);
	}

	public Boolean getBoolean(String key) {
		return getTag(key, BYTE).getBoolean(key);
	}

	public boolean hasKey(String key) {
		return getTag().hasKey(key);
	}

	public Set<String> getKeys() {
		return getTag().c();
	}

	public ItemStack getItem() {
		return item;
	}
}
