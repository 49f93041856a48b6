package me.rennovia.gblib.main;

import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.utils.api.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;

public class Log {

	private static boolean debug;
	
	/**
	 * If the key is missing, false is written and saved so the option appears in the config file.
	 */
	public static void setup() {
		Configuration config = Main.getInstance().getConfig();
		if(config.get("debug") == null){
			debug = false;
			config.set("debug", false);
			Main.getInstance().saveConfig();
		}else {
			debug = config.getBoolean("debug");
		}
	}
	
	/** Method: Send Debug Message
	 *  
	 * @param hookin
	 *  [Hookin] of the plugin that is calling the Method
	 *  Method: Hookin#getPlugstring()
	 * 
	 * @param message
	 *  Prints out to the Console if debug is enabled
	 */
	public static void debug(Hookin hookin, String message) {
		// The flag is read only in setup, so later edits to the config have no effect until setup
		// runs again.
		if(debug)
		Bukkit.getConsoleSender().sendMessage(Chat.trans("&7[" + hookin.getPlugstring() + "&7] &aDebug&7> &0" + message));
	}
	
	/** Method: Send Debug Message
	 *  
	 * @param plugin
	 *  Prefix shown for the plugin that is calling the Method
	 * 
	 * @param message
	 *  Prints out to the Console if debug is enabled
	 */
	@SuppressWarnings("unused")
	private void debug(String plugin, String message) {
		if(debug)
		Bukkit.getConsoleSender().sendMessage(Chat.trans("&7[" + plugin + "&7] &aDebug&7> &0" + message));
	}
}
