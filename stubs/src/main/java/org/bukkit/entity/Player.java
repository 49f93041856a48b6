// Stand-in for a 1.8 server's player (the host program is not rebuilt): an offline-mode player who gets
// messages and opens inventories.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player implements HumanEntity, CommandSender, OfflinePlayer {
    private final Server server;
    private final String name;
    private final boolean op;
    private final List<String> messages = new ArrayList<String>();
    private Inventory open;

    public Player(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    /** The UUID an offline-mode server gives this name. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return offlineUUID(name); }
    public boolean isOp() { return op; }
    public Location getLocation() { return new Location(server.getWorld("world"), 0.5, 64, 0.5, 0, 0); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { }

    /** The messages this player got so far, colours stripped. */
    public List<String> getMessages() { return messages; }

    public void sendMessage(String message) {
        messages.add(ChatColor.stripColor(message));
        server.print("[" + name + "] " + message);
    }

    /** The inventory this player has open, or null. */
    public Inventory getOpenInventory() { return open; }

    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
    }

    public void closeInventory() {
        Inventory closed = open;
        open = null;
        if (closed != null) server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }
}
