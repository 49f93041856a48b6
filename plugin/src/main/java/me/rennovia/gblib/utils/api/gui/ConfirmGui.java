/*
 * Builds a 54-slot confirm-or-cancel menu on top of Gui. insertItems puts the subclass's item in
 * slot 13, with a block of clay items named Confirm on the left and one named Cancel on the right.
 * Gui's click handling reaches the GuiClickEvent override, which turns the click into a
 * ConfirmGuiClickEvent with confirm and cancel flags and passes it to the overload that subclasses
 * override. The destroy flag the subclass sets there is copied back so Gui can tear the menu down.
 */
package me.rennovia.gblib.utils.api.gui;

import java.util.Arrays;
import java.util.List;

import me.rennovia.gblib.utils.api.chat.Chat;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class ConfirmGui extends Gui {

	public ConfirmGui(Player p) {
		super(p);
	}

	public abstract ItemStack getConfirmItem();

	/**
	 * Default does nothing, so clicks are ignored unless a subclass overrides this.
	 */
	public void onClickEvent(ConfirmGuiClickEvent e) {
		// event call when you click on item
	}

	@Override
	public void onClickEvent(GuiClickEvent e) {
		// Matching is by colour-stripped display name, ignoring case, so any item named Confirm or
		// Cancel counts wherever it sits. Other items, also those without a name, leave both flags false.
		String itemname = ChatColor.stripColor(e.getItem().getItemMeta().getDisplayName());

		boolean isConfirmed = false;
		boolean isCanceled = false;

		if ("Confirm".equalsIgnoreCase(itemname)) {
			isConfirmed = true;
		}
		if ("Cancel".equalsIgnoreCase(itemname)) {
			isCanceled = true;
		}

		ConfirmGuiClickEvent clickEvent = new ConfirmGuiClickEvent(e.getItem(), e.getSlot(), isConfirmed, isCanceled,
				this);

		// Only the subclass's willDestroy choice is copied back. The GuiClickEvent keeps its
		// default cancelled state, so the clicked item never moves.
		onClickEvent(clickEvent);
		e.setWillDestroy(clickEvent.WillDestroy());
	}

	@Override
	public int size() {
		return 54;
	}

	@Override
	public void insertItems() {
		// getInv creates the inventory on first use, sized by size() here.
		getInv().setItem(13, getConfirmItem());
		// In a 9-wide grid, slot 19 is row 2 column 1 (2*9+1), so the accept slots form a 3x3
		// block in columns 1-3 of rows 2-4. The deny slots fill columns 5-7 of the same rows.
		List<Integer> accept = Arrays.asList(19, 20, 21, 28, 29, 30, 37, 38, 39);
		List<Integer> deny = Arrays.asList(23, 24, 25, 32, 33, 34, 41, 42, 43);
		for (int slot : accept) {
			// A new stack is built for each slot so no two slots share one ItemStack object.
			ItemStack item = new ItemStack(Material.STAINED_CLAY, 1, (short) 5);
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName(Chat.trans("&aConfirm"));
			item.setItemMeta(itemMeta);
			getInv().setItem(slot, item);
		}
		for (int slot : deny) {
			ItemStack item = new ItemStack(Material.STAINED_CLAY, 1, (short) 14);
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName(Chat.trans("&cCancel"));
			item.setItemMeta(itemMeta);
			getInv().setItem(slot, item);
		}
	}

	/**
	 * Passes one click to a subclass together with whether it hit a Confirm or Cancel item.
	 * setWillDestroy lets the handler ask for the menu to be torn down.
	 */
	public class ConfirmGuiClickEvent {

		private ItemStack item;
		private int slot;
		private boolean isConfirmed;
		private boolean isCanceled;
		private ConfirmGui gui;
		private boolean willDestroy = false;

		public ConfirmGuiClickEvent(ItemStack item, int slot, boolean isConfirmed, boolean isCanceled, ConfirmGui gui) {
			this.item = item;
			this.slot = slot;
			this.isConfirmed = isConfirmed;
			this.isCanceled = isCanceled;
			this.gui = gui;
		}

		public ItemStack getItem() {
			return this.item;
		}

		public String getItemName() {
			return ChatColor.stripColor(this.item.getItemMeta().getDisplayName());
		}

		public int getSlot() {
			return this.slot;
		}

		public ConfirmGui getGui() {
			return this.gui;
		}

		public boolean isConfirmed() {
			return this.isConfirmed;
		}

		public boolean isCanceled() {
			return this.isCanceled;
		}

		public boolean WillDestroy() {
			return this.willDestroy;
		}

		public void setWillDestroy(boolean willDestroy) {
			this.willDestroy = willDestroy;
		}
	}
}
