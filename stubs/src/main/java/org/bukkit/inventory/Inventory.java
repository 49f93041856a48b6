// Stand-in for a 1.8 server's chest inventory (the host program is not rebuilt): it keeps NMS copies of
// the items put in and hands back CraftItemStack mirrors, as CraftBukkit does.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;

public class Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final net.minecraft.server.v1_8_R3.ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, String title) {
        if (title.length() > 32) throw new IllegalArgumentException("Title must be no longer than 32 characters");
        this.holder = holder;
        this.title = title;
        this.items = new net.minecraft.server.v1_8_R3.ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public String getName() { return title; }
    public String getTitle() { return title; }
    public int getSize() { return items.length; }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : CraftItemStack.asNMSCopy(item);
    }

    public ItemStack getItem(int slot) {
        return items[slot] == null ? null : CraftItemStack.asCraftMirror(items[slot]);
    }

    public void clear() { Arrays.fill(items, null); }
}
