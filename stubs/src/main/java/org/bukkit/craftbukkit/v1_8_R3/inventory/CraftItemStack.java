// Stand-in for CraftBukkit 1.8's CraftItemStack (the host program is not rebuilt): a Bukkit stack that
// mirrors an NMS stack.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack extends ItemStack {
    private CraftItemStack(net.minecraft.server.v1_8_R3.ItemStack handle) { super(handle); }

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) {
        return item.handle().cloneItemStack();
    }

    public static CraftItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack handle) {
        return new CraftItemStack(handle);
    }
}
