/*
 * Pairs a Bukkit Plugin with the library's state for it: an enabled flag, the default it started
 * from, a display Material and a prefix string that Log.debug prints. Constructing one registers
 * it with PluginManager, which may replace the flag with the stored one. setEnabled passes each
 * change to the server at once through PluginManager.onUpdate.
 */
package me.rennovia.gblib.database;

import java.util.List;

import me.rennovia.gblib.main.Main;

import org.bukkit.Material;
import org.bukkit.plugin.Plugin;

public class Hookin {

	private Plugin plugin;
	private boolean enabled;
	private boolean Default;
	private Material mat;
	private String plugstring;

	public Hookin(Plugin plugin) {
		this(plugin, true);
	}

	public Hookin(Plugin plugin, boolean Default) {
		// A second Hookin for an already registered plugin copies the registered one's state and
		// is not added to the list. The library's own Main skips both this step and registration.
		if (!(plugin.getClass().equals(Main.getInstance().getClass())) && PluginManager.hasHookin(plugin)) {
			coppyFromHookin(PluginManager.getHookin(plugin));
			return;
		}
		this.plugin = plugin;
		this.enabled = Default;
		this.Default = Default;
		mat = Material.BOOKSHELF;
		if (!(plugin.getClass().equals(Main.getInstance().getClass()))) {
			// The fields must be set first because addPlugin reads getPlugin and isEnabled, and it
			// may call setEnabled, which toggles the server plugin.
			PluginManager.addPlugin(this);
		}
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public boolean getDefault() {
		return Default;
	}

	public String getPlugstring() {
		return plugstring;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean canEnable() {
		return PluginManager.canEnable(this);
	}

	public Material getMat() {
		return mat;
	}

	public List<String> getAuthors() {
		return getPlugin().getDescription().getAuthors();
	}

	public void setMaterial(Material mat) {
		this.mat = mat;
	}

	public void setItem(Material mat) {
		this.mat = mat;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		PluginManager.onUpdate(this);
	}

	public void setPlugstring(String plugstring) {
		this.plugstring = plugstring;
	}

	public void coppyFromHookin(Hookin hook) {
		plugin = hook.getPlugin();
		enabled = hook.isEnabled();
		Default = hook.getDefault();
		mat = hook.getMat();
		plugstring = hook.getPlugstring();

	}
}
