// Stand-in for Bukkit's DyeColor (the host program is not rebuilt): the sixteen colours in wool order.
package org.bukkit;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    /** The ink sack's data value: the wool value counted from the other end. */
    public byte getDyeData() { return (byte) (15 - ordinal()); }
}
