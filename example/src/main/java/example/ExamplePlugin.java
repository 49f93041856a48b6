package example;

import me.rennovia.gblib.database.Hookin;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A plug-in that GB-Lib lists and switches: it hooks in when it is enabled.
 */
public class ExamplePlugin extends JavaPlugin {

	@Override
	public void onEnable() {
		new Hookin(this);
	}
}
