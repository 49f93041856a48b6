package me.rennovia.gblib.utils.api.customitem;

import java.lang.reflect.Field;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment with no effect but the glow. The server takes new enchantments only while its
 * "acceptingNew" flag is set, so inject() sets it before registering.
 */
public class EnchantmentGlow extends Enchantment {

	private static final int ID = 255;
	private static Enchantment glow;

	public EnchantmentGlow(int id) {
		super(id);
	}

	/**
	 * Registers the glow with the server the first time and returns it.
	 */
	public static Enchantment inject() {
		if (glow == null) {
			glow = Enchantment.getById(ID);
		}
		if (glow == null) {
			try {
				Field accepting = Enchantment.class.getDeclaredField("acceptingNew");
				accepting.setAccessible(true);
				accepting.set(null, true);
				glow = new EnchantmentGlow(ID);
				Enchantment.registerEnchantment(glow);
			} catch (NoSuchFieldException | IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return glow;
	}

	@Override
	public String getName() {
		return "Glow";
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ALL;
	}

	@Override
	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}
}
