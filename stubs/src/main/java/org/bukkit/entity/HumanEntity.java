// Stand-in for Bukkit's HumanEntity (the host program is not rebuilt).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {
    String getName();
    void openInventory(Inventory inventory);
    void closeInventory();
}
