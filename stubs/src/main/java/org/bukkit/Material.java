// Stand-in for Bukkit's Material (the host program is not rebuilt): the 1.8 materials the plug-in names,
// with their numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), WOOL(35), BOOKSHELF(47), STAINED_CLAY(159), STAINED_GLASS_PANE(160), FEATHER(288),
    LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300), LEATHER_BOOTS(301), BOOK(340),
    INK_SACK(351), DIODE(356), SKULL_ITEM(397), ENCHANTED_BOOK(403), REDSTONE_COMPARATOR(404);

    private final int id;

    Material(int id) { this.id = id; }

    public int getId() { return id; }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        return null;
    }
}
