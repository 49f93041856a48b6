/*
 * Reads the running Bukkit server's address, name and MOTD for Client's announcement.
 */
package me.rennovia.gblibmanager.manager;

import org.bukkit.Bukkit;

public class ManagerInformation {
	
	public String getServerIp() {
		return Bukkit.getServer().getIp();
	}
	
	public String getServerName() {
		return Bukkit.getServer().getName();
	}
	
	public String geServerMOTD() {
		return Bukkit.getServer().getMotd();
	}
}
