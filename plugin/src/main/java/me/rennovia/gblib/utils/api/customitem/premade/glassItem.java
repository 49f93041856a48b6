/*
 * Presets a CustomItem as a single stained glass pane whose display name is one space and whose
 * damage value is 7.
 */
package me.rennovia.gblib.utils.api.customitem.premade;

import me.rennovia.gblib.utils.api.customitem.CustomItem;

import org.bukkit.Material;

public class glassItem extends CustomItem {

	public glassItem() {
		this.setType(Material.STAINED_GLASS_PANE);
		this.setAmount(1);
		this.setName(" ");
		this.setDamage(7);
	}
}
