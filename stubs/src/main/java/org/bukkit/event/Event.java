// Stand-in for Bukkit's Event (the host program is not rebuilt).
package org.bukkit.event;

public abstract class Event {
}
