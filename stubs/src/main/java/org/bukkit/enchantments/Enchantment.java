// Stand-in for Bukkit's Enchantment registry (the host program is not rebuilt): after start-up a new
// enchantment registers only while acceptingNew is set again, as on a 1.8 server.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
    private static final Map<Integer, Enchantment> byId = new HashMap<Integer, Enchantment>();
    private static final Map<String, Enchantment> byName = new HashMap<String, Enchantment>();
    private static boolean acceptingNew = true;

    public static final Enchantment DAMAGE_ALL = builtIn(16, "DAMAGE_ALL");
    public static final Enchantment DURABILITY = builtIn(34, "DURABILITY");

    static {
        acceptingNew = false;
    }

    private final int id;

    public Enchantment(int id) { this.id = id; }

    public int getId() { return id; }
    public abstract String getName();
    public abstract int getMaxLevel();
    public abstract int getStartLevel();
    public abstract EnchantmentTarget getItemTarget();
    public abstract boolean conflictsWith(Enchantment other);
    public abstract boolean canEnchantItem(ItemStack item);

    public static Enchantment getById(int id) { return byId.get(id); }
    public static Enchantment getByName(String name) { return byName.get(name); }

    public static void registerEnchantment(Enchantment enchantment) {
        if (byId.containsKey(enchantment.id) || byName.containsKey(enchantment.getName())) {
            throw new IllegalArgumentException("Cannot set already-set enchantment");
        }
        if (!acceptingNew) {
            throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
        }
        byId.put(enchantment.id, enchantment);
        byName.put(enchantment.getName(), enchantment);
    }

    private static Enchantment builtIn(int id, final String name) {
        Enchantment enchantment = new Enchantment(id) {
            public String getName() { return name; }
            // Each built-in reports maximum level 5, start level 1, target ALL, no conflicts and
            // any item, unlike a 1.8 server, where DURABILITY's maximum is 3 and DAMAGE_ALL
            // conflicts with the other damage enchantments.
            public int getMaxLevel() { return 5; }
            public int getStartLevel() { return 1; }
            public EnchantmentTarget getItemTarget() { return EnchantmentTarget.ALL; }
            public boolean conflictsWith(Enchantment other) { return false; }
            public boolean canEnchantItem(ItemStack item) { return true; }
        };
        registerEnchantment(enchantment);
        return enchantment;
    }
}
