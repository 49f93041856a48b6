package me.rennovia.gblib.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class PluginManager {
	
	public static HashMap<Plugin, Boolean> plugins = new HashMap<Plugin, Boolean>();
	public static List<Plugin> listpls = new ArrayList<Plugin>();
	public static HashMap<Plugin, Material> items = new HashMap<Plugin, Material>();
	private static boolean onLockdown = false;
	
	/**
	 * A saved state in DataBase.oldplugins beats Default, so getPlugins must run first for it to
	 * apply. An existing entry in plugins is never overwritten, so registering again changes
	 * nothing.
	 */
	public static void addPlugin(Plugin plugin, boolean update,boolean Default){
		if(!listpls.contains(plugin)) listpls.add(plugin);
		boolean enabled = Default;
		if(DataBase.oldplugins.containsKey(plugin.getName())) enabled = DataBase.oldplugins.get(plugin.getName());
		if(!(plugins.containsKey(plugin))) plugins.put(plugin, enabled);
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
		// unregistered plugin unboxes null and throws NullPointerException.
		if(plugins.get(plugin)&&!onLockdown) return true;
		return false;
	}
	
	public static void setEnabled(Plugin plugin, boolean enabled){
		// Unlike addPlugin, this overwrites any stored state and applies it at once.
		plugins.put(plugin, enabled);
		if(!listpls.contains(plugin))listpls.add(plugin);
		onUpdate(plugin);
	}
	
	/**
	 * Acts on the stored flag alone and does not consult onLockdown. The plugin must already be in
	 * plugins.
	 */
	public static void onUpdate(Plugin plugin){
		if(plugins.get(plugin)){
			if(!plugin.isEnabled()){
				Bukkit.getPluginManager().enablePlugin(plugin);
			}
		}else{
			if(plugin.isEnabled()){
				Bukkit.getPluginManager().disablePlugin(plugin);
			}
		}
	}
	
	public static Material getItem(Plugin plugin){
		return items.get(plugin);
	}
	
	
	
	public static void setOnLockdown(boolean onLockdown) {
		PluginManager.onLockdown = onLockdown;
		for(Plugin plugin : plugins.keySet()){
			onUpdate(plugin);
		}
	}
}
