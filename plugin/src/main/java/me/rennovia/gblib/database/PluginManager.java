package me.rennovia.gblib.database;

import java.util.AbstractList;
import java.util.List;

import me.rennovia.gblib.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class PluginManager {

	private static List<Hookin> plugins = Utils.newList();
	/**
	 * The hooked plugins, read from the Hookins in their order.
	 */
	public static List<Plugin> listpls = new AbstractList<Plugin>() {
		@Override
		public Plugin get(int index) {
			return plugins.get(index).getPlugin();
		}
		@Override
		public int size() {
			return plugins.size();
		}
	};
	private static boolean onLockdown = false;
	
	/**
	 * A stored state from the database overrides the constructor default, and setEnabled applies
	 * it to the server at once. Stored states are only known if DataBase.getPlugins ran first.
	 */
	public static void addPlugin(Hookin plugin) {
		plugins.add(plugin);
		 if(DataBase.oldplugins.containsKey(plugin.getPlugin().getName())) {
		 if(!(DataBase.oldplugins.get(plugin.getPlugin().getName()) == plugin.isEnabled())) {
		 	plugin.setEnabled(DataBase.oldplugins.get(plugin.getPlugin().getName()));
		 }
	}
	}
	
	/**
	 * Hooks the plugin in with Default unless it has a Hookin already, so registering again changes
	 * nothing. With update set, its state is applied to the server at once.
	 */
	public static void addPlugin(Plugin plugin, boolean update,boolean Default){
		if(!hasHookin(plugin)) new Hookin(plugin, Default);
		if(update) onUpdate(plugin);
	}
	public static boolean isPlugin(String name){
		for(Plugin plugin : listpls){
			if(plugin.getName().equalsIgnoreCase(name)){
				return true;
			}
		}
		return false;
	}
	public static boolean isEnabled(Plugin plugin){
		// Lockdown reports every plugin as disabled without touching its stored flag. An
		// unregistered plugin has no Hookin and throws NullPointerException.
		return canEnable(getHookin(plugin));
	}
	
	public static void setEnabled(Plugin plugin, boolean enabled){
		// Unlike addPlugin, this overwrites any stored state and applies it at once.
		addPlugin(plugin, false, enabled);
		getHookin(plugin).setEnabled(enabled);
	}
	
	public static void onUpdate(Plugin plugin){
		onUpdate(getHookin(plugin));
	}
	
	public static Material getItem(Plugin plugin){
		return getHookin(plugin).getMat();
	}
	
	/**
	 * Lockdown overrides every Hookin without changing its flag, so lifting lockdown restores each
	 * plugin's own state.
	 */
	public static boolean canEnable(Hookin plugin) {
		if(onLockdown) return false;
		return plugin.isEnabled();
	}
	
	public static void onUpdate(Hookin plugin) {
		org.bukkit.plugin.PluginManager pm = Bukkit.getPluginManager();
		if(canEnable(plugin)) {
			if(!(pm.isPluginEnabled(plugin.getPlugin()))) {
				pm.enablePlugin(plugin.getPlugin());
			}
		}else {
			if(pm.isPluginEnabled(plugin.getPlugin())) {
				pm.disablePlugin(plugin.getPlugin());
			}
		}
	}
	
	public static void setOnLockdown(boolean onLockdown) {
		PluginManager.onLockdown = onLockdown;
		for(Hookin plugin : plugins) {
			onUpdate(plugin);
		}
	}
	
	public static List<Hookin> getPlugins() {
		return plugins;
	}
	
	public static List<Hookin> getPlugins(String author) {
		List<Hookin> hooks = Utils.newList();
		for(Hookin plugin : plugins) {
			if(plugin.getAuthors().contains(author)) {
				hooks.add(plugin);
			}
		}
		return hooks;
	}
	
	public static boolean hasHookin(Plugin plugin) {
		if(!(getHookin(plugin) == null)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Linear scan that matches by Plugin.equals, or returns null if nothing matches.
	 */
	public static Hookin getHookin(Plugin plugin) {
		for(Hookin hook : plugins) {
			if(hook.getPlugin().equals(plugin))
				return hook;
		}
		return null;
	}
}
