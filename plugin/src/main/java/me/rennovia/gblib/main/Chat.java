/*
 * Turns '&' colour codes into Minecraft colour codes and keeps a ready-translated message prefix.
 */
package me.rennovia.gblib.main;

import org.bukkit.ChatColor;

public class Chat {
	public static String prefix = trans("&7[&aGB-Lib&7]&6> &7");


	public static String trans(String args) {
	    return ChatColor.translateAlternateColorCodes('&', args);

	}
}
