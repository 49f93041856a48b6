// Stand-in for Bukkit's LeatherArmorMeta (the host program is not rebuilt).
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    Color getColor();
    void setColor(Color color);
}
