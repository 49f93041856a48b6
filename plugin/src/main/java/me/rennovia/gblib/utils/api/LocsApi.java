package me.rennovia.gblib.utils.api;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class LocsApi {
	/**
	 * 
	 * @param loc a string representing a location
	 * @return the location represented by the string
	 */
	public static Location StringToLoc(String loc) {
		// Fewer than six fields throw ArrayIndexOutOfBoundsException, and a world name containing
		// ':' shifts every field.
		String[] l = loc.split(":");
		String worldName = l[0];
		String xText = l[1];
		String yText = l[2];
		String zText= l[3];
		String yawText = l[4];
		String pitchText = l[5];

		// Bukkit returns null here when no loaded world has this name.
		World world = Bukkit.getWorld(worldName);
		double x = Double.parseDouble(xText);
		double y = Double.parseDouble(yText);
		double z = Double.parseDouble(zText);
		float yaw = Float.parseFloat(yawText);
		float pitch = Float.parseFloat(pitchText);

		return new Location(world, x, y, z, yaw, pitch);
	}
	
	/**
	 * 
	 * @param loc a location
	 * @return a string representing the location
	 */
	public static String LocToString(Location loc) {
		String world = loc.getWorld().getName();
		String x = ""+loc.getX();
		String y = ""+loc.getY();
		String z = ""+loc.getZ();
		String yaw = ""+loc.getYaw();
		String pitch = ""+loc.getPitch();

		// Joins the fields with ':' so that StringToLoc can read them back.
		return world+":"+x+":"+y+":"+z+":"+yaw+":"+pitch;
	}
}
