/*
 * Builds items with CustomItem, glassItem, CustomSkullItem and itemapi, then checks what ends up
 * on the stack. Many checks first pass the stack through an inventory, so they see the item as the
 * server stores it rather than as it was built. Reading back goes through CustomItem.load,
 * NBTagManager, NBTItem or the raw NMS tag.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.rennovia.gblib.api.itemapi;
import me.rennovia.gblib.utils.api.customitem.CustomItem;
import me.rennovia.gblib.utils.api.customitem.EnchantmentGlow;
import me.rennovia.gblib.utils.api.customitem.extended.CustomSkullItem;
import me.rennovia.gblib.utils.api.customitem.extended.SkullTexture;
import me.rennovia.gblib.utils.api.customitem.nbt.NBTItem;
import me.rennovia.gblib.utils.api.customitem.nbt.NBTagManager;
import me.rennovia.gblib.utils.api.customitem.premade.glassItem;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

/** CustomItem with its kin, and itemapi. */
class ItemsTest {

    /**
     * Storing and fetching the stack back from an inventory gives the server's stored form, so
     * only data that survives that copy passes.
     */
    static ItemStack throughMenu(ItemStack item) {
        Inventory menu = Bukkit.createInventory(null, 9, "menu");
        menu.setItem(0, item);
        return menu.getItem(0);
    }

    /**
     * Walks the tag SkullOwner, then Properties, then the first entry of the textures compound
     * list (type 10), and Base64-decodes its Value into the JSON text.
     */
    static String texture(ItemStack skull) {
        String value = CraftItemStack.asNMSCopy(skull).getTag().getCompound("SkullOwner").getCompound("Properties").getList("textures", 10).get(0).getString("Value");
        return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
    }

    @Test
    void customItemKeepsEverythingThroughAMenu() {
        CustomItem built = new CustomItem().setType(Material.FEATHER).setName("&aQuill").setLore("&7one", "two")
                .setAmount(3).setDamage(2).addEnchantment(Enchantment.DURABILITY, 7).addGlow();
        built.getNBTagmanager().setString("s", "v").setInteger("i", 4).setDouble("d", 1.5).setBoolean("b", true);
        ItemStack item = throughMenu(built.build());
        assertEquals(Material.FEATHER, item.getType());
        // inject() returns the already registered glow, so it equals the one on the item at level
        // 1.
        assertEquals(Map.of(Enchantment.DURABILITY, 7, EnchantmentGlow.inject(), 1), item.getEnchantments());

        CustomItem loaded = new CustomItem().load(item);
        assertEquals("§aQuill", loaded.getName());
        assertEquals(List.of("§7one", "two"), loaded.getLore());
        // getType reads back as a number rather than a Material, and the damage value as a short.
        assertEquals(List.of(288, 3, (short) 2), List.of(loaded.getType(), loaded.getAmount(), loaded.getDamage()));
        // load removes the glow from the enchantment map but remembers it, so build puts it back.
        assertEquals(Map.of(Enchantment.DURABILITY, 7), loaded.getEnch(), "the glow is taken out of the enchantments");
        assertTrue(loaded.build().getEnchantments().containsKey(EnchantmentGlow.inject()), "and kept as the glow");
        NBTagManager tags = loaded.getNBTagmanager();
        assertEquals(List.of("v", 4, 1.5, true), List.of(tags.getString("s"), tags.getInteger("i"), tags.getDouble("d"), tags.getBoolean("b")));
        // Each value is readable only under the type it was written with.
        assertFalse(tags.hasString("i") || tags.hasInteger("d") || tags.hasDouble("b"), "each tag sorted into its own type");

        NBTItem nbt = new NBTItem(item);
        // display holds the name and lore, ench holds the enchantments, and the other four are the
        // custom tags.
        assertEquals(Set.of("display", "ench", "s", "i", "d", "b"), nbt.getKeys());
        assertEquals(4, nbt.getInteger("i"));
        // Key i holds an int, so NBTItem's type check throws.
        assertThrows(IllegalArgumentException.class, () -> nbt.getString("i"));
        // A numeric type id is accepted as well as a Material.
        assertEquals(Material.DIODE, new CustomItem().setType(356).build().getType());
    }

    @Test
    void loreWrapsEveryWordsWordsCarryingTheColour() {
        // Wrapping at two words turns five words into three lines. Each later line opens with the
        // colour already translated to §a, while the first line keeps the untranslated &a.
        assertEquals(List.of("&aone two", "§athree four", "§afive"), new CustomItem().setLore("&aone two three four five", 2).getLore());
        // Without a count, seven words split after the sixth.
        assertEquals(List.of("a b c d e f", "g"), new CustomItem().setLore("a b c d e f g").getLore());
        // A count of zero is rejected with an ArithmeticException rather than giving one line.
        assertThrows(ArithmeticException.class, () -> new CustomItem().setLore("a b", 0));
    }

    @Test
    void glassAndSkulls() {
        ItemStack glass = new glassItem().build();
        // The premade glass has durability 7 and a single space as its name.
        assertEquals(List.of(Material.STAINED_GLASS_PANE, (short) 7, " "), List.of(glass.getType(), glass.getDurability(), glass.getItemMeta().getDisplayName()));

        ItemStack owned = throughMenu(new CustomSkullItem().setOwner("Steve").build());
        assertEquals(List.of(Material.SKULL_ITEM, (short) 3), List.of(owned.getType(), owned.getDurability()));
        assertEquals("Steve", ((SkullMeta) owned.getItemMeta()).getOwner());

        String url = "http://textures.minecraft.net/texture/abc";
        // The URL goes into the tag and shows up in the decoded texture JSON.
        assertTrue(texture(new CustomSkullItem().setTexture(new SkullTexture(url)).build()).contains(url));
        String value = Base64.getEncoder().encodeToString(("{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}").getBytes(StandardCharsets.UTF_8));
        // The Base64 value here wraps the URL in the textures JSON by hand. Passed with false, it
        // survives the inventory copy, and decoding finds the URL again.
        assertTrue(texture(throughMenu(new CustomSkullItem().setTexture(value, false).build())).contains(url));
    }

    @Test
    void itemapiAddsItsColourPrefixes() {
        ItemStack named = itemapi.Item(Material.BOOK, 2, "&eName");
        // itemapi prefixes §a to the name before translating &e.
        assertEquals("§a§eName", named.getItemMeta().getDisplayName());
        assertEquals(List.of(), named.getItemMeta().getLore());
        ItemMeta withLore = itemapi.Item(Material.BOOK, 1, "N", List.of("&cline")).getItemMeta();
        // Here the name reads §a§aN and the lore is prefixed §7. The damaged overload below gives
        // §a§a§aN, so each overload level adds one §a.
        assertEquals(List.of("§a§aN", "§7§cline"), List.of(withLore.getDisplayName(), withLore.getLore().get(0)), "each pass adds its prefix");
        ItemStack damaged = itemapi.Item(Material.WOOL, 1, "N", List.of("l"), 14);
        assertEquals(List.of((short) 14, "§a§a§aN"), List.of(damaged.getDurability(), damaged.getItemMeta().getDisplayName()));

        ItemStack dye = itemapi.Dye(DyeColor.RED, 4, "Red", List.of("x"));
        // DyeColor.RED maps to durability 1, and the amount of 4 is kept.
        assertEquals(List.of(Material.INK_SACK, (short) 1, 4), List.of(dye.getType(), dye.getDurability(), dye.getAmount()));
        assertEquals(" ", itemapi.GlassItem(1, 5).getItemMeta().getDisplayName());

        ItemStack skull = itemapi.Skull("Alex", 1, "&eHead", List.of("&bx"));
        assertEquals(List.of("Alex", "§a§eHead", List.of("§bx")), List.of(((SkullMeta) skull.getItemMeta()).getOwner(), skull.getItemMeta().getDisplayName(), skull.getItemMeta().getLore()));
        ItemStack boots = itemapi.LeatherItem(Material.LEATHER_BOOTS, Color.fromRGB(0x112233), 1, "Boots");
        assertEquals(Color.fromRGB(0x112233), ((LeatherArmorMeta) boots.getItemMeta()).getColor());

        ItemStack glowing = itemapi.addGlow(named);
        // addGlow writes an empty ench list, NBT type 9, onto a copy.
        assertTrue(CraftItemStack.asNMSCopy(glowing).getTag().hasKeyOfType("ench", 9), "an empty ench list draws the glint");
        assertFalse(CraftItemStack.asNMSCopy(named).getTag().hasKey("ench"), "the argument is left as it was");
        // getItemName strips the colours, so "§a§eName" reads back as "Name".
        assertEquals("Name", itemapi.getItemName(glowing));
    }
}
