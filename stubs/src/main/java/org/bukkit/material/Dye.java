// Stand-in for Bukkit's Dye material data (the host program is not rebuilt).
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Dye {
    private final DyeColor color;

    public Dye(DyeColor color) { this.color = color; }

    public ItemStack toItemStack(int amount) { return new ItemStack(Material.INK_SACK, amount, color.getDyeData()); }
}
