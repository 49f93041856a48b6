package me.rennovia.gblib.database;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class Hookin {
	Plugin plugin;
	/**
	 * Registers with update false, so nothing is enabled or disabled here. A state saved in
	 * oldplugins overrides the default.
	 */
	public Hookin(Plugin plugin){
		PluginManager.addPlugin(plugin, false, false);
		this.plugin = plugin;
		setItem(Material.BOOKSHELF);
	}
	public Hookin(Plugin plugin,boolean Default){
		PluginManager.addPlugin(plugin, false, Default);
		this.plugin = plugin;
		setItem(Material.BOOKSHELF);
	}
	
	public boolean canEnable(){
		if(PluginManager.isEnabled(plugin)){
			return true;
		}
		return false;
	}
	/**
	 * Material shown for this plugin; the constructors default it to BOOKSHELF.
	 */
	public void setItem(Material material){
		PluginManager.items.put(plugin, material);
	}
	
}
