package me.rennovia.gblib.main;

import java.io.File;

import me.rennovia.gblib.database.DataBase;
import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.main.main.command;
import me.rennovia.gblib.update.Updater;
import me.rennovia.gblib.utils.api.chat.Chat;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	private static ConsoleCommandSender clogger;
	private static Main instance;
	public static Hookin hookin;

	@Override
	public void onEnable() {
		clogger = getServer().getConsoleSender();
		instance = this;
		// This Hookin's plugin class is Main, so it never enters PluginManager's list and is never
		// saved or toggled.
		hookin = new Hookin(getInstance(), true);
		hookin.setPlugstring("&aGb-Lib");
		getCommand("gblib").setExecutor(new command());
		// A new file gets an empty table. An existing one is loaded so that Hookins created later
		// pick up their stored states in addPlugin.
		if(!(new File(this.getDataFolder(), "/database.db").exists())){
			DataBase.createDB();
		}else {
			DataBase.getPlugins();
		}
		Log.setup();
		Chat.enablePluginText(hookin, this.isEnabled(), true).parallelStream().forEachOrdered(mes -> getClogger().sendMessage(mes));
		Updater updater = new Updater();
		updater.start();
	}

	@Override
	public void onDisable() {
		// The file is recreated if it was removed while running, so putPlugins has a table to
		// write to.
		if(!(new File(this.getDataFolder(), "/database.db").exists())){
			DataBase.createDB();
		}
		DataBase.putPlugins();
	}

	public static ConsoleCommandSender getClogger() {
		return clogger;
	}

	public static Main getInstance() {
		return instance;
	}
}
