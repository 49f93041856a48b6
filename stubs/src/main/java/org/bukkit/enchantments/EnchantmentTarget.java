// Stand-in for Bukkit's EnchantmentTarget (the host program is not rebuilt).
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    ALL
}
