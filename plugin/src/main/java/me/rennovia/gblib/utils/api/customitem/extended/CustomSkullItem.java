/*
 * Builds player-head items on top of CustomItem, forcing type 397 with damage 3 in the
 * constructor, in build() and in load(). build() sets the owner name. When a texture URL is
 * present, it also puts a game profile carrying that URL as Base64 JSON into the skull meta's
 * private profile field by reflection.
 */
package me.rennovia.gblib.utils.api.customitem.extended;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.UUID;

import me.rennovia.gblib.utils.api.customitem.CustomItem;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class CustomSkullItem extends CustomItem {
	
	private String owner;
	private String url;
	
	public CustomSkullItem() {
		super();
		setType(397);
		setDamage(3);
	}
	
	public String getOwner() {
		return this.owner;
	}
	
	public String getTexture() {
		return this.url;
	}
	
	public CustomSkullItem setOwner(String owner) {
		this.owner = owner;
		return this;
	}
	
	public CustomItem setTexture(SkullTexture st) {
		setTexture(st.getUrl(), true);
		return this;
	}
	
	/**
	 * With isLink false, st is Base64-encoded JSON and the URL is read from textures.SKIN.url; bad
	 * Base64 or a missing key throws.
	 */
	public CustomItem setTexture(String st, boolean isLink) {
		if (!isLink) {
			JsonObject je = (JsonObject) new JsonParser().parse(new String(Base64.getDecoder().decode(st)));
			this.url = ((JsonObject) ((JsonObject) je.get("textures")).get("SKIN")).get("url").getAsString();
		}else {
			this.url = st;
		}
		return this;
	}
	
	public boolean hasOwner() {
		if (getOwner() != null) {
			return true;
		}
		return false;
	}
	
	public boolean hasTexture() {
		if (getTexture() != null && !getTexture().equals("")) {
			return true;
		}
		return false;
	}
	
	@Override
	public ItemStack build() {
		setType(397);
		setDamage(3);
		ItemStack item = super.build();
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		if (hasOwner()) {
			meta.setOwner(getOwner());
		}
		if (hasTexture()) {
			// A new random UUID is made on each build.
			GameProfile profile = new GameProfile(UUID.randomUUID(), null);
			// For url "u" this encodes {textures:{SKIN:{url:"u"}}}.
			byte[] encodedData = Base64.getEncoder().encode(String.format("{textures:{SKIN:{url:\"%s\"}}}", url).getBytes());
			profile.getProperties().put("textures", new Property("textures", new String(encodedData)));
			Field profileField = null;
			try {
				profileField = meta.getClass().getDeclaredField("profile");
				profileField.setAccessible(true);
				profileField.set(meta, profile);
			} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		item.setItemMeta(meta);
		return item;
	}
	
	@Override
	public CustomSkullItem load(ItemStack item) {
		// Changes the passed item itself before reading it, and the owner is read before
		// super.load.
		item.setTypeId(397);
		item.setDurability((short) 3);
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		setOwner(meta.getOwner());
		super.load(item);
		return this;
	}
	
}
