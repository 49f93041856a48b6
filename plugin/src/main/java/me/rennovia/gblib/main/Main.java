/*
 * Bukkit entry point of the library. onEnable stores the console sender and the instance in static
 * fields and gives itself a Hookin that PluginManager never tracks. It then registers the gblib
 * command and the GUI listeners, and either creates the database or loads the stored flags.
 * onDisable saves the tracked plugins' flags with DataBase.putPlugins before switching them off,
 * so the saved flags are the live ones rather than the false values set afterwards.
 */
package me.rennovia.gblib.main;

import java.io.File;

import me.rennovia.gblib.database.DataBase;
import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.database.PluginManager;
import me.rennovia.gblib.main.main.command;
import me.rennovia.gblib.update.Updater;
import me.rennovia.gblib.utils.api.chat.Chat;
import me.rennovia.gblibmanager.manager.Client;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	private static ConsoleCommandSender clogger;
	PluginDescriptionFile pdfFile = getDescription();
	private static Main instance;
	public static Hookin hookin;

	@Override
	public void onEnable() {
		clogger = getServer().getConsoleSender();
		instance = this;
		hookin = new Hookin(getInstance(), true);
		hookin.setPlugstring("&aGb-Lib");
		Registering();
		if(!(new File(this.getDataFolder(), "/database.db").exists())){
			this.getConfig().set("test", "test");
			saveConfig();
			// A fresh database has nothing to load. Otherwise the flags must be in oldplugins
			// before other Hookins register, so that PluginManager.addPlugin can restore them.
			DataBase.createDB();
		}else {
			DataBase.getPlugins();
		}
		Log.setup();
		// forEachOrdered keeps the lines in list order despite the parallel stream.
		Chat.enablePluginText(hookin, this.isEnabled(), true).parallelStream().forEachOrdered(mes -> getClogger().sendMessage(mes));
		new Updater().start();
		new Client();
	}

	@Override
	public void onDisable() {
		if(!(new File(this.getDataFolder(), "/database.db").exists())){
			// putPlugins needs the table, so it is created first if the file is gone.
			DataBase.createDB();
		}
		DataBase.putPlugins();
		// Every listed plugin is switched off through PluginManager once its state is saved.
		for(Plugin plugin : PluginManager.listpls){
			PluginManager.setEnabled(plugin, false);
		}
	}

	public static ConsoleCommandSender getClogger() {
		return clogger;
	}

	public static ConsoleCommandSender getclogger() {
	// This looks the instance up through Bukkit instead of reading the clogger field set in
	// onEnable.
	return JavaPlugin.getPlugin(Main.class).getServer().getConsoleSender();
	}

	public static Main getInstance() {
		return instance;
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
