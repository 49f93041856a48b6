package me.rennovia.gblib.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import me.rennovia.gblib.main.Chat;
import me.rennovia.gblib.main.Main;

import org.bukkit.plugin.Plugin;

/**
 * oldplugins holds name to enabled as read by getPlugins. putPlugins diffs the live state against
 * it.
 */
public class DataBase {
	public static HashMap<String, Boolean>oldplugins = new HashMap<String, Boolean>();
	public static void createDB(){
		
		Connection c = null;
		Statement stm = null;
		try {
			Main.getclogger().sendMessage(Chat.prefix + Chat.trans("Creating DataBase"));
			
			// Loads the SQLite JDBC driver before a connection is opened.
			Class.forName("org.sqlite.JDBC");
			c = DriverManager.getConnection("jdbc:sqlite:" + Main.getPlugin(Main.class).getDataFolder() + "/database.db");
			stm = c.createStatement();
			
			// Without IF NOT EXISTS this throws once the table exists. The error is printed and
			// the "Created" message is still sent.
			String sql = "CREATE TABLE 'plugins' ("+ "'plugin' TEXT NOT NULL,"+ "'enabled' BOOLEAN NOT NULL" + ");";
			stm.executeUpdate(sql);
			
			stm.close();
			c.close();
		} catch ( Exception e ) {
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
		}
		Main.getclogger().sendMessage(Chat.prefix + Chat.trans("Created DataBase!"));
	}
	public static void putPlugins(){
		Connection c = null;
		Statement stm = null;
		try {
			Main.getclogger().sendMessage(Chat.prefix + Chat.trans("&aSaving Plugis"));
			
			Class.forName("org.sqlite.JDBC");
			// This path is relative to the server's working directory. It names the same file as
			// the data-folder path only when that folder is plugins/GBLib.
			c = DriverManager.getConnection("jdbc:sqlite:plugins/GBLib/database.db");
			stm = c.createStatement();
			
			// A changed state is UPDATEd and an unknown name is INSERTed. Each matched name is
			// removed from oldplugins, so the names left over are rows for plugins no longer
			// registered.
			for(Plugin plugin:PluginManager.listpls){
				int enabled = 0;
				if(PluginManager.plugins.get(plugin)) enabled = 1;
				if(DataBase.oldplugins.containsKey(plugin.getName())){
					// Values that come from autoboxing are the shared Boolean.TRUE and FALSE
					// instances, so this compares by value.
					if(DataBase.oldplugins.get(plugin.getName())!=PluginManager.plugins.get(plugin)){
						PreparedStatement ps = c.prepareStatement("UPDATE 'plugins' SET enabled= ? WHERE plugin= ? ;");
						ps.setInt(1, enabled);
						ps.setString(2, plugin.getName());
						ps.executeUpdate();
						ps.close();
					}
					DataBase.oldplugins.remove(plugin.getName());
				}else{
					PreparedStatement ps = c.prepareStatement("INSERT INTO 'plugins' (plugin, enabled) VALUES(?,?);");
					ps.setString(1, plugin.getName());
					ps.setInt(2, enabled);
					ps.executeUpdate();
					ps.close();
				}
			}
			
			if(DataBase.oldplugins.size()>0){
				Main.getclogger().sendMessage(Chat.prefix+Chat.trans("&aThere are &c"+DataBase.oldplugins.size()+"&a that are not in the server enymore :(\nDeleting those plugins"));
				for(String plugin : DataBase.oldplugins.keySet()){
					PreparedStatement ps = c.prepareStatement("DELETE FROM 'plugins' WHERE plugin = ?;");
					ps.setString(1, plugin);
					ps.executeUpdate();
					ps.close();
				}
			}
			
			stm.close();
			c.close();
		} catch ( Exception e ) {
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
		}
		Main.getclogger().sendMessage(Chat.prefix + Chat.trans("&aSaved Plugins"));
	}
	public static void getPlugins(){
		Connection c = null;
		Statement stm = null;
		
		try {
			Main.getclogger().sendMessage(Chat.prefix + Chat.trans("Loading Plugins"));
			Class.forName("org.sqlite.JDBC");
			c = DriverManager.getConnection("jdbc:sqlite:" + Main.getPlugin(Main.class).getDataFolder() + "/database.db");
			stm = c.createStatement();
			String sql = "SELECT * FROM plugins;";
			ResultSet rs = stm.executeQuery(sql);
			while(rs.next()){
				String plugin = rs.getString("plugin");
				boolean enabled = rs.getBoolean("enabled");
				
				// Column 2 is 'enabled' under createDB's column order, so this reads the same
				// value as the name lookup.
				enabled  = rs.getBoolean(2);
				
				// If a name appears on several rows, the last row read wins.
				oldplugins.put(plugin, enabled);
			}
		} catch ( Exception e ) {
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
		}
		
		// These counts are printed even after a load error, from whatever oldplugins holds.
		Main.getclogger().sendMessage(Chat.prefix + Chat.trans("&aLoaded &c"+oldplugins.size()+"&a  Plugins"));
		int on = 0;
		int off = 0;
		for(String plugin : oldplugins.keySet()){
			if(oldplugins.get(plugin)){
				on += 1;
			}else{
				off += 1;
			}
		}
		Main.getclogger().sendMessage(Chat.prefix + Chat.trans("&aLoaded &c"+on+"&a  Plugins that are on and &c"+off+" &aPlugins that ar off"));
	}
}
