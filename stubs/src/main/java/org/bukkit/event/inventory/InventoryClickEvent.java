// Stand-in for Bukkit's InventoryClickEvent (the host program is not rebuilt).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    private final HumanEntity who;
    private final Inventory inventory;
    private final int rawSlot;
    private final String kind;
    private boolean cancelled;

    /** kind is left, right or shift (a shift-left click). */
    public InventoryClickEvent(HumanEntity who, Inventory inventory, int rawSlot, String kind) {
        this.who = who;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.kind = kind;
    }

    public HumanEntity getWhoClicked() { return who; }
    public Inventory getInventory() { return inventory; }
    public int getRawSlot() { return rawSlot; }
    /**
     * A raw slot past the top inventory gives null here, unlike a 1.8 server, which returns the
     * item in that slot of the player's own inventory.
     */
    public ItemStack getCurrentItem() { return rawSlot < inventory.getSize() ? inventory.getItem(rawSlot) : null; }
    public boolean isLeftClick() { return !kind.equals("right"); }
    public boolean isRightClick() { return kind.equals("right"); }
    public boolean isShiftClick() { return kind.equals("shift"); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
