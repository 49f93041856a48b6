// Stand-in for CraftBukkit 1.8's item metas (the host program is not rebuilt): a meta is a copy of the
// item's NBT tag (display Name, Lore and color, ench, SkullOwner) and keeps every other tag it holds.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;

public class CraftMetaItem implements ItemMeta {
    protected final NBTTagCompound tag;

    CraftMetaItem(NBTTagCompound tag) {
        this.tag = tag == null ? new NBTTagCompound() : (NBTTagCompound) tag.clone();
    }

    /** The meta for an item of that id and tag: none for air, a skull's or leather armour's, or a plain one. */
    public static ItemMeta of(int id, NBTTagCompound tag) {
        if (id == 0) return null;
        if (id == 397) return new Skull(tag);
        if (id >= 298 && id <= 301) return new Leather(tag);
        return new CraftMetaItem(tag);
    }

    /** The tag an item with this meta carries. */
    public NBTTagCompound save() { return (NBTTagCompound) tag.clone(); }

    protected NBTTagCompound display() {
        NBTTagCompound display = tag.getCompound("display");
        tag.set("display", display);
        return display;
    }

    public boolean hasDisplayName() { return tag.getCompound("display").hasKey("Name"); }
    public String getDisplayName() { return hasDisplayName() ? tag.getCompound("display").getString("Name") : null; }

    public void setDisplayName(String name) {
        if (name == null) display().remove("Name");
        else display().setString("Name", name);
    }

    public boolean hasLore() { return tag.getCompound("display").hasKey("Lore"); }

    public List<String> getLore() {
        if (!hasLore()) return null;
        NBTTagList list = tag.getCompound("display").getList("Lore", 8);
        List<String> lore = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) lore.add(list.getString(i));
        return lore;
    }

    public void setLore(List<String> lore) {
        if (lore == null) {
            display().remove("Lore");
            return;
        }
        NBTTagList list = new NBTTagList();
        for (String line : lore) list.add(line);
        display().set("Lore", list);
    }

    /**
     * The answer is always true here and ignoreLevelRestriction is ignored, while CraftBukkit
     * refuses a level outside the enchantment's range unless that flag is set, and answers false
     * when the level is unchanged.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        NBTTagList list = tag.getList("ench", 10);
        tag.set("ench", list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getShort("id") == enchantment.getId()) {
                list.get(i).setShort("lvl", (short) level);
                return true;
            }
        }
        NBTTagCompound entry = new NBTTagCompound();
        entry.setShort("id", (short) enchantment.getId());
        entry.setShort("lvl", (short) level);
        list.add(entry);
        return true;
    }

    /** The registered enchantments in a tag's ench list, with their levels. */
    public static Map<Enchantment, Integer> enchantments(NBTTagCompound tag) {
        Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();
        NBTTagList list = tag == null ? new NBTTagList() : tag.getList("ench", 10);
        for (int i = 0; i < list.size(); i++) {
            Enchantment enchantment = Enchantment.getById(list.get(i).getShort("id"));
            if (enchantment != null) enchantments.put(enchantment, (int) list.get(i).getShort("lvl"));
        }
        return enchantments;
    }

    public static class Skull extends CraftMetaItem implements SkullMeta {
        private GameProfile profile;

        Skull(NBTTagCompound tag) {
            super(tag);
            if (!this.tag.hasKey("SkullOwner")) return;
            NBTTagCompound owner = this.tag.getCompound("SkullOwner");
            profile = new GameProfile(owner.hasKey("Id") ? UUID.fromString(owner.getString("Id")) : null,
                    owner.hasKey("Name") ? owner.getString("Name") : null);
            NBTTagList textures = owner.getCompound("Properties").getList("textures", 10);
            for (int i = 0; i < textures.size(); i++) {
                profile.getProperties().put("textures", new Property("textures", textures.get(i).getString("Value")));
            }
        }

        public String getOwner() { return profile == null ? null : profile.getName(); }

        /**
         * A name of any length is taken here, while CraftBukkit refuses an owner name longer than
         * sixteen characters and answers false.
         */
        public boolean setOwner(String owner) {
            profile = owner == null ? null : new GameProfile(null, owner);
            return true;
        }

        @Override
        public NBTTagCompound save() {
            NBTTagCompound saved = super.save();
            saved.remove("SkullOwner");
            if (profile == null) return saved;
            NBTTagCompound owner = new NBTTagCompound();
            if (profile.getName() != null) owner.setString("Name", profile.getName());
            if (profile.getId() != null) owner.setString("Id", profile.getId().toString());
            NBTTagList textures = new NBTTagList();
            for (Property property : profile.getProperties().get("textures")) {
                NBTTagCompound texture = new NBTTagCompound();
                texture.setString("Value", property.getValue());
                textures.add(texture);
            }
            NBTTagCompound properties = new NBTTagCompound();
            properties.set("textures", textures);
            owner.set("Properties", properties);
            saved.set("SkullOwner", owner);
            return saved;
        }
    }

    public static class Leather extends CraftMetaItem implements LeatherArmorMeta {
        Leather(NBTTagCompound tag) { super(tag); }

        public Color getColor() {
            NBTTagCompound display = tag.getCompound("display");
            return Color.fromRGB(display.hasKey("color") ? display.getInt("color") : 0xA06540);
        }

        /**
         * A null colour fails here with a NullPointerException, while CraftBukkit takes null as
         * the default leather colour.
         */
        public void setColor(Color color) { display().setInt("color", color.asRGB()); }
    }
}
