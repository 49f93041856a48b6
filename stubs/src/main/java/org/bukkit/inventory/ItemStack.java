// Stand-in for Bukkit's ItemStack (the host program is not rebuilt): it rests on an NMS stack, whose tag
// holds the meta, so a stack and its NMS copy always agree.
package org.bukkit.inventory;

import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

public class ItemStack implements Cloneable {
    private final net.minecraft.server.v1_8_R3.ItemStack handle;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
    public ItemStack(Material type, int amount, short damage) { this(type.getId(), amount, damage); }
    public ItemStack(int type) { this(type, 1, (short) 0); }
    public ItemStack(int type, int amount, short damage) {
        this(new net.minecraft.server.v1_8_R3.ItemStack(type, amount, damage));
    }
    protected ItemStack(net.minecraft.server.v1_8_R3.ItemStack handle) { this.handle = handle; }

    /** The NMS stack under this one (stand-in access for CraftItemStack). */
    public net.minecraft.server.v1_8_R3.ItemStack handle() { return handle; }

    public Material getType() { return Material.getMaterial(handle.id); }
    public int getTypeId() { return handle.id; }
    public void setTypeId(int type) { handle.id = type; }
    public int getAmount() { return handle.count; }
    public void setAmount(int amount) { handle.count = amount; }
    public short getDurability() { return (short) handle.damage; }
    public void setDurability(short durability) { handle.damage = durability; }

    public ItemMeta getItemMeta() { return CraftMetaItem.of(handle.id, handle.getTag()); }

    public boolean setItemMeta(ItemMeta meta) {
        handle.setTag(meta == null ? null : ((CraftMetaItem) meta).save());
        // Always returns true here, unlike Bukkit, which returns false when the meta cannot be
        // applied to the item's type.
        return true;
    }

    public boolean hasItemMeta() { return handle.hasTag() && !handle.getTag().isEmpty(); }

    public Map<Enchantment, Integer> getEnchantments() { return CraftMetaItem.enchantments(handle.getTag()); }

    @Override
    public ItemStack clone() { return new ItemStack(handle.cloneItemStack()); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        net.minecraft.server.v1_8_R3.ItemStack other = ((ItemStack) o).handle;
        return handle.id == other.id && handle.count == other.count && handle.damage == other.damage
                && tag(handle).equals(tag(other));
    }

    private static NBTTagCompound tag(net.minecraft.server.v1_8_R3.ItemStack stack) {
        return stack.hasTag() ? stack.getTag() : new NBTTagCompound();
    }

    /**
     * Hashes only type and damage, so stacks differing in amount or meta share a hash; Bukkit's
     * hash also mixes in amount and meta.
     */
    @Override
    public int hashCode() { return handle.id * 31 + handle.damage; }
}
