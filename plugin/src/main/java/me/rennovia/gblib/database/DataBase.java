/*
 * Keeps each hooked plugin's enabled flag in a SQLite table named plugins inside the data folder,
 * with the static map oldplugins carrying the flags between runs. getPlugins fills the map from
 * the table at startup, and PluginManager.addPlugin reads it to restore each new Hookin's stored
 * flag. putPlugins consumes the map at shutdown: it updates or inserts one row per current Hookin
 * and deletes rows whose names were never matched. Each method opens its own connection and prints
 * any exception to standard error instead of throwing it.
 */
package me.rennovia.gblib.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import me.rennovia.gblib.main.Main;
import me.rennovia.gblib.utils.api.chat.Chat;

public class DataBase {
	
	/**
	 * Maps a plugin name to its stored flag. putPlugins removes every name it matches, so
	 * afterwards only stale names remain.
	 */
	public static HashMap<String, Boolean> oldplugins = new HashMap<String, Boolean>();
	
	public static void createDB() {
		Connection c = null;
	    Statement stm = null;
	    try {
	      Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aCreating DataBase"));
	      Class.forName("org.sqlite.JDBC");
	      if(!Main.getInstance().getDataFolder().exists()){
	    	  Main.getInstance().getDataFolder().mkdirs();
	    	  Main.getInstance().getDataFolder().mkdir();
	      }
	      c = DriverManager.getConnection("jdbc:sqlite:" + Main.getInstance().getDataFolder() + "/database.db");
	      stm = c.createStatement();
	      // There is no IF NOT EXISTS clause, so an existing table makes this throw; the catch
	      // prints the error and the success message is skipped.
	      String sql = "CREATE TABLE 'plugins' ('plugin' TEXT NOT NULL,'enabled' BOOLEAN NOT NULL);";
	      stm.executeUpdate(sql);
	      stm.close();
	      c.close();
	      Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aCreated DataBase!"));
	    } catch ( Exception e ) {
	      System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	    }
	}
	
	public static void putPlugins() {
		Connection c = null;
	    Statement stm = null;
	    try {
	      Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aSaving Plugins"));
	      Class.forName("org.sqlite.JDBC");
	      if(!Main.getInstance().getDataFolder().exists()){
	    	  Main.getInstance().getDataFolder().mkdirs();
	      }
	      c = DriverManager.getConnection("jdbc:sqlite:" + Main.getInstance().getDataFolder() + "/database.db");
	      stm = c.createStatement();
	      for(Hookin plugin : PluginManager.getPlugins()) {
	      // The flag is written as 1 or 0 with setInt, and getPlugins reads it back with
	      // getBoolean.
	      int enabled = plugin.isEnabled() ? 1 : 0;
	      if(oldplugins.containsKey(plugin.getPlugin().getName())) {
	      	// This parses as (!stored) == current, which holds only when the flags differ. For
	      	// example, stored true and now false gives false == false, so the row is rewritten;
	      	// equal flags skip the write.
	      	if(!(oldplugins.get(plugin.getPlugin().getName())) == plugin.isEnabled()) {
	      		String sql = "UPDATE 'plugins' SET enabled= ? WHERE plugin= ? ;";
	      		PreparedStatement update = c.prepareStatement(sql);
	      		update.setInt(1, enabled);
	      		update.setString(2, plugin.getPlugin().getName());
	      		update.executeUpdate();
	      		update.close();
	      	}
	      	// Removing matched names leaves only those without a current Hookin, which the block
	      	// below deletes.
	      	oldplugins.remove(plugin.getPlugin().getName());
	      }else {
	      	String sql = "INSERT INTO 'plugins' (plugin, enabled) VALUES(?,?);";
	      	PreparedStatement insert = c.prepareStatement(sql);
	      	insert.setString(1, plugin.getPlugin().getName());
	      	insert.setInt(2, enabled);
	      	insert.executeUpdate();
	      	insert.close();
	      }
	      }
	      if(oldplugins.size() > 0) {
	      	Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aThere are &c" + oldplugins.size() + "&a that are not in the server enymore :(\nDeleting those plugins"));
	      	for(String plugin : oldplugins.keySet()) {
	      		String sql = "DELETE FROM 'plugins' WHERE plugin = ?;";
	      		PreparedStatement delete = c.prepareStatement(sql);
	      		delete.setString(1, plugin);
	      		delete.executeUpdate();
	      		delete.close();
	      	}
	      }
	      stm.close();
	      c.close();
	      Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aSaved Plugins"));
	    } catch ( Exception e ) {
	      System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	    }
	}
	
	public static void getPlugins() {
		Connection c = null;
	    Statement stm = null;
	    try {
	      Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aLoading Plugins"));
	      Class.forName("org.sqlite.JDBC");
	      if(!Main.getInstance().getDataFolder().exists()){
	    	  Main.getInstance().getDataFolder().mkdirs();
	      }
	      c = DriverManager.getConnection("jdbc:sqlite:" + Main.getInstance().getDataFolder() + "/database.db");
	      stm = c.createStatement();
	      String sql = "SELECT * FROM plugins;";
	      ResultSet rs = stm.executeQuery(sql);
	      while(rs.next()) {
	      	String plugin = rs.getString("plugin");
	      	boolean enabled = rs.getBoolean("enabled");
	      	// A name that appears in several rows keeps the flag of the last row read.
	      	oldplugins.put(plugin, enabled);
	      }
	      rs.close();
	      stm.close();
	      c.close();
	    } catch ( Exception e ) {
	      System.err.println( e.getClass().getName() + ": " + e.getMessage() );
	    }
	    // This runs after the try, so the counts print even if loading failed and reflect whatever
	    // oldplugins already held.
	    Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aLoaded &c" + oldplugins.size() + " &aPlugins"));
	    int on = 0;
	    int off = 0;
	    for(String plugin : oldplugins.keySet()) {
	    	if(oldplugins.get(plugin)) {
	    		on++;
	    	}else {
	    		off++;
	    	}
	    }
	    Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aLoaded &c" + on + "&a  Plugins that are on and &c" + off + " &aPlugins that ar off"));
	}

}
