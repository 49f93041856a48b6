/*
 * Static helpers for checking an online player name, testing whether text parses as a number, and
 * turning a Location into a colon-separated string and back. LocToString and StringToLoc share the
 * layout world:x:y:z:yaw:pitch.
 */
package me.rennovia.gblib.api;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class api {
	public static boolean isPlayer(String pname){
		
		// Bukkit.getPlayer yields null when no online player matches, and any exception from the
		// lookup is also reported as false.
		try {
			Player p = Bukkit.getPlayer(pname);
			if (p == null) {
				return false;
			}
			return true;
			
		} catch (Exception e) {
			return false;
		}		
	}
	public static boolean isNumeric(String str){
		// Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity". A null
		// argument throws NullPointerException, which is not caught here.
		try{
			Double.parseDouble(str);
		}catch (NumberFormatException nfe){
			return false;
		}
		return true;
	}
	public static String LocToString(Location loc){
		String world = loc.getWorld().getName();
		String x = loc.getX()+"";
		String y = loc.getY()+"";
		String z = loc.getZ()+"";
		String yaw = loc.getYaw()+"";
		String pitch = loc.getPitch()+"";
		
		// Example: world "world" at (10.5, 64.0, -3.0) with yaw 90 and pitch 0 gives
		// "world:10.5:64.0:-3.0:90.0:0.0".
		return world+":"+x+":"+y+":"+z+":"+yaw+":"+pitch;
	}
	public static Location StringToLoc(String loc){
		// Expects at least six fields in the LocToString layout; fewer throws
		// ArrayIndexOutOfBoundsException.
		String[] l = loc.split(":");
		String worldName = l[0];
		String xStr = l[1];
		String yStr = l[2];
		String zStr = l[3];
		String yawStr = l[4];
		String pitchStr = l[5];
		
		// Bukkit.getWorld returns null for a world that is not loaded, so the Location can be
		// built with a null world.
		World world = Bukkit.getWorld(worldName);
		double x = Double.parseDouble(xStr);
		double y = Double.parseDouble(yStr);
		double z = Double.parseDouble(zStr);
		float yaw = Float.parseFloat(yawStr);
		float pitch = Float.parseFloat(pitchStr);
		
		return new Location(world, x, y, z, yaw, pitch);
	}
}
