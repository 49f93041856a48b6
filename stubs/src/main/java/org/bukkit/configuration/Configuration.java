// Stand-in for Bukkit's Configuration (the host program is not rebuilt).
package org.bukkit.configuration;

public interface Configuration {
    Object get(String path);
    void set(String path, Object value);
    boolean getBoolean(String path);
    String getString(String path);
}
