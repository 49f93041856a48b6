// Stand-in for Bukkit's Listener (the host program is not rebuilt).
package org.bukkit.event;

public interface Listener {
}
