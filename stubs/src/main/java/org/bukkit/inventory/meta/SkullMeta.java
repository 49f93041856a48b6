// Stand-in for Bukkit's SkullMeta (the host program is not rebuilt).
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();
    boolean setOwner(String owner);
}
