// Stand-in for Bukkit's Plugin (the host program is not rebuilt).
package org.bukkit.plugin;

public interface Plugin {
    String getName();
    PluginDescriptionFile getDescription();
    boolean isEnabled();
}
