/*
 * Base for a menu shown to one player. Subclasses give the title, size and contents; open() fills
 * the inventory, then one tick later shows it and registers one Bukkit listener. That listener
 * cancels the owner's clicks in the menu. It routes clicks on items with meta to listeners added
 * through addItemListener or, when none matches, to onClickEvent, and then applies the event's
 * cancel and destroy flags. Closing calls onCloseEvent, which reopens the menu if it cancels; an
 * uncancelled close or the owner quitting calls destroy, which drops player and inventory and
 * unregisters the listener.
 */
package me.rennovia.gblib.utils.api.gui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.rennovia.gblib.main.Main;
import me.rennovia.gblib.utils.Utils;
import me.rennovia.gblib.utils.api.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class Gui {

	private Player p;
	private Inventory inv;
	private Listener listener;
	/**
	 * Matched against the clicked item with ItemStack.equals, so a listener fires for any equal
	 * stack, not only the instance that was added.
	 */
	private HashMap<ItemStack, ItemListener> itemlisteners;

	public Gui(Player p) {
		this.p = p;
		this.inv = null;
		this.listener = null;
		this.itemlisteners = Utils.newHashMap();
	}

	public abstract String name();

	public abstract String invname();

	public abstract int size();

	public abstract void insertItems();

	/**
	 * Created lazily and cached. After destroy sets it to null, the next call builds a new
	 * inventory.
	 */
	public Inventory getInv() {
		if (this.inv == null) {
			this.inv = Bukkit.createInventory(null, size(), Chat.trans(invname()));
		}
		return this.inv;
	}

	/**
	 * Clears and refills the inventory at once. Showing it and registering the listener are
	 * scheduled one server tick later.
	 */
	public void open() {
		getInv().clear();
		insertItems();
		new BukkitRunnable() {

			@Override
			public void run() {
				p.openInventory(getInv());
				Listeners();
			}
		}.runTaskLater(Main.getInstance(), 1);
	}

	public void onClickEvent(GuiClickEvent e) {
		// event call when you click on item
	}

	public void onCloseEvent(GuiCloseEvent e) {
		// called on close
	}
	
	public interface ItemListener {
		void onClick(GuiClickEvent e);
	}

	/**
	 * The guard keeps a reopen, such as after a cancelled close, from registering a second
	 * listener, which would handle each event twice.
	 */
	public void Listeners() {
		if (this.listener != null)
			return;
		this.listener = (new Listener() {
			@EventHandler
			public void onClick(InventoryClickEvent e) {
				if (!(e.getWhoClicked() instanceof Player))
					return;

				Player clicker = (Player) e.getWhoClicked();
				// Only clicks by the owning player in this inventory, on a real item with meta,
				// are handled. Other clicks of his there are cancelled, so nothing moves into the menu.
				if (!e.getInventory().equals(getInv()))
					return;
				if (!clicker.equals(p))
					return;
				// Cancelled before dispatch so nothing moves into or out of the menu. A handler
				// can undo this through GuiClickEvent.setCancelled(false), which is applied below.
				e.setCancelled(true);
				if ((e.getCurrentItem() != null) && (e.getCurrentItem().getType() != Material.AIR)
						&& e.getCurrentItem().hasItemMeta()) {

					GuiClickEvent clickEvent = new GuiClickEvent(e.getCurrentItem(), e.getRawSlot(), e.isLeftClick(), e.isRightClick(), e.isShiftClick());

					boolean found = false;
					// Every matching entry runs, not just the first. onClickEvent is the fallback
					// only when none matched.
					for (Iterator<Map.Entry<ItemStack, ItemListener>> iterator = itemlisteners.entrySet().iterator(); iterator.hasNext();) {
						Map.Entry<ItemStack, ItemListener> item = iterator.next();
						if (e.getCurrentItem().equals(item.getKey())) {
							item.getValue().onClick(clickEvent);
							found = true;
						}
					}
					if (!found)
						onClickEvent(clickEvent);
					
					// Runs before the cancel flag is applied. The listener is unregistered, but
					// this event still gets its cancelled state.
					if(clickEvent.WillDestroy()) destroy();

					e.setCancelled(clickEvent.isCancelled());
				}
			}

			@EventHandler
			public void onInventoryClose(InventoryCloseEvent event) {
				if (!(event.getPlayer() instanceof Player))
					return;

				Inventory inv = event.getInventory();
				if (inv.equals(getInv())) {

					GuiCloseEvent closeEvent = new GuiCloseEvent(Gui.this);
					onCloseEvent(closeEvent);

					// A cancelled close reopens the menu: open clears and refills it, and the
					// existing listener stays because the guard in Listeners sees it.
					if (!closeEvent.isCancelled()) {
						inv.clear();
						destroy();
					} else {
						open();
					}

				}
			}

			@EventHandler
			public void onPlayerQuit(PlayerQuitEvent event) {
				if (event.getPlayer().equals(p)) {
					destroy();
				}
			}

		});

		Bukkit.getPluginManager().registerEvents(this.listener, Main.getInstance());
	}
	
	public class GuiClickEvent {
		private ItemStack item;
		private int slot;
		private boolean isLeftClick;
		private boolean isRightClick;
		private boolean isShiftClick;
		/**
		 * True by default, so a click stays blocked unless a handler lets it through.
		 */
		private boolean isCancelled = true;
		private boolean willDestroy = false;

		public GuiClickEvent(ItemStack item, int slot, boolean isLeftClick, boolean isRightClick,boolean isShiftClick) {
			this.item = item;
			this.slot = slot;
			this.isLeftClick = isLeftClick;
			this.isRightClick = isRightClick;
			this.isShiftClick = isShiftClick;
		}
		
		public ItemStack getItem() {
			return this.item;
		}
		
		public String getRawItemName() {
			return ChatColor.stripColor(this.item.getItemMeta().getDisplayName());
		}
		
		public int getSlot() {
			return this.slot;
		}
		
		public boolean isCancelled() {
			return this.isCancelled;
		}
		
		public boolean isLeftClick() {
			return this.isLeftClick;
		}
		
		public boolean isRightClick() {
			return this.isRightClick;
		}
		
		public boolean isShiftClick() {
			return this.isShiftClick;
		}
		
		public boolean WillDestroy() {
			return this.willDestroy;
		}
		
		public void setCancelled(boolean isCancelled) {
			this.isCancelled = isCancelled;
		}
		
		public void setWillDestroy(boolean willDestroy) {
			this.willDestroy = willDestroy;
		}
	}
	
	public class GuiCloseEvent {
		private Gui gui;
		private boolean isCancelled = false;
		
		public GuiCloseEvent(Gui gui) {
			this.gui = gui;
		}

		public Gui getGui() {
			return this.gui;
		}
		
		public boolean isCancelled() {
			return this.isCancelled;
		}
		
		public void setCancelled(boolean isCancelled) {
			this.isCancelled  = isCancelled;
		}
	}

	/**
	 * Item listeners are kept. Since listener becomes null, a later Listeners call can register
	 * again.
	 */
	public void destroy() {
		this.p = null;
		this.inv = null;
		HandlerList.unregisterAll(this.listener);
		this.listener = null;
	}
	
	public Player getPlayer() {
		return this.p;
	}
	
	/**
	 * HashMap put, so adding a stack equal to an existing key replaces that key's listener.
	 */
	public void addItemListener(ItemStack item, ItemListener listener) {
		itemlisteners.put(item, listener);
	}
}
