package me.rennovia.gblib.main;

import java.io.File;

import me.rennovia.gblib.database.DataBase;
import me.rennovia.gblib.database.PluginManager;
import me.rennovia.gblib.main.command.command;
import me.rennovia.gblib.update.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin{
	/**
	 * Field initialisers run when the plugin object is constructed, before onEnable.
	 */
	private ConsoleCommandSender clogger = getServer().getConsoleSender();
	PluginDescriptionFile pdfFile = getDescription();
	private static Main instance;
	public static ConsoleCommandSender getclogger() {
	return JavaPlugin.getPlugin(Main.class).getServer().getConsoleSender();
	}

	public void onEnable()
		{
				// The banner is scheduled 40 ticks later, about two seconds at the normal 20 ticks
				// per second.
				wacht();
				Registering();
				// This must be set before any Gui or ConfirmGui is built, because they register
				// their listener with getInstance().
				instance = this;
				// Without the database file this is treated as a first run, so the config is saved
				// and the database created. Otherwise the stored plugins are loaded.
				if(!(new File(this.getDataFolder(), "/database.db").exists())) {
					this.getConfig().set("test", "test");
					saveConfig();
					DataBase.createDB();
				}
				else {
				DataBase.getPlugins();
				}
				Updater up = new Updater();
				up.start();
			}
	public static Main getInstance() {
		return instance;
	}
	public void onDisable() {
		// Every listed plugin is switched off through PluginManager when this plugin stops.
		for(Plugin plugin : PluginManager.listpls){
			PluginManager.setEnabled(plugin, false);
		}
	}
	public void wacht() {
		   new BukkitRunnable(){
		 public void run(){
	         cmessage();
		       }
		                     }.runTaskLater(this, 40);
		                     }	
	public void cmessage() {
		clogger.sendMessage(ChatColor.AQUA + "-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		clogger.sendMessage(" ");
		clogger.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "GB-Lib");
		clogger.sendMessage(" ");
		clogger.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "plugin has been enabled");
		clogger.sendMessage(" ");
		clogger.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Version " + ChatColor.GRAY + pdfFile.getVersion());
		clogger.sendMessage(" ");
		clogger.sendMessage(ChatColor.AQUA + "=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
	}
	public void Registering() {
		getCommand("gblib").setExecutor(new command());
		getCommand("gblib").setTabCompleter(new tabCompleter());
		org.bukkit.plugin.PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new GUI(), this);
		pm.registerEvents(new checkGUI(), this);
	}
}
