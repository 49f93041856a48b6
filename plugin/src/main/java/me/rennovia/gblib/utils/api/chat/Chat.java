package me.rennovia.gblib.utils.api.chat;

import java.util.List;

import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.utils.Utils;

import org.bukkit.ChatColor;

public class Chat {
	
	public static String getPrefix(Hookin hookin) {
		// Renders as "[Name]> " in coloured form, e.g. "[GbLib]> ".
		return trans("&7[&a"+hookin.getPlugstring()+"&7]&6> &7");
	}
	
	/**
	 * @param input the string which you want to translate to chat colors
	 * @return colored string
	 */
	public static String trans(String input) {
		return ChatColor.translateAlternateColorCodes('&', input);
	}
	
	/**
	 * @param input the strings which you want to translate to chat colors
	 * @return colored strings
	 */
	public static List<String> trans(List<String> input) {
		List<String> l = Utils.newList();
		// forEachOrdered keeps the input order even though the stream is parallel, so the result
		// lines up with the input.
		input.parallelStream().forEachOrdered((mes) ->{
			l.add(trans(mes));
		});
		return l;
	}
	
	/**
	 * @param input the string which you want to strip of colors
	 * @return stripped string
	 */
	public static String strip(String input) {
		return ChatColor.stripColor(input);
	}

	/**
	 * @param input the message you want to send
	 * @return the message with the plugin prefix in front
	 */
	public static String getMessage(Hookin hookin, String input) {
		// The prefix is translated already, and the input is translated on its own before the two
		// are joined.
		return getPrefix(hookin) + trans(input);
	}
	
	/**
	 * @param enabled if the plugin has been enabled
	 * @param colored if the text needs to be colored
	 * @return the enable message of the plugin
	 */
	public static List<String> enablePluginText(Hookin hookin, boolean enabled, boolean colored) {
		// Always nine lines: a border, the plugin name, the status, the version and a border,
		// separated by blank lines.
		List<String> l = Utils.newList();
		
		l.add("&b-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		l.add(" ");
		l.add("&a     " + hookin.getPlugstring());
		l.add(" ");
		l.add("      " + (enabled ? "&aPlugin has been Enabled":"&cPlugin has been Disabled"));
		l.add(" ");
		l.add("      &aVersion &b"+ hookin.getPlugin().getDescription().getVersion());
		l.add(" ");
		l.add("&b-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		
		// When colored is false the lines keep their raw '&' codes.
		return colored ? trans(l) : l;
	}
	
}
