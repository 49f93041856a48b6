// Stand-in for Bukkit's OfflinePlayer (the host program is not rebuilt).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
    String getName();
}
