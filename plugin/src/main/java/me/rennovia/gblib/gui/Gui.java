/*
 * Provides a general player menu whose clicks and closes are passed to a caller-supplied
 * GuiHandler. The constructor creates the inventory and registers an anonymous listener that
 * reacts only to the owning player acting on this exact inventory. A click is cancelled first.
 * Then, for a non-empty item with meta, it is wrapped in a GuiClickEvent whose cancelled and
 * willDestroy flags the handler may change before they are applied. Closing the menu or the owner
 * quitting calls destroy, which drops the references and unregisters the listener. open runs the
 * onOpen hook before showing the inventory.
 */
package me.rennovia.gblib.gui;

import me.rennovia.gblib.main.Chat;
import me.rennovia.gblib.main.Main;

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

public class Gui {
	
    private Player p;
    private Inventory inv;
    private String title;
	private Listener listener;
	private GuiHandler handler = null;
	
	public class GuiClickEvent {
		private Gui gui;
		private ItemStack item;
		private int slot;
		private boolean isLeftClick;
		private boolean isRightClick;
		private boolean isShiftClick;
		/**
		 * Defaults to true, so a handler that does nothing keeps the item in place. Setting it
		 * false lets the click move the item.
		 */
		private boolean isCancelled = true;
		private boolean willDestroy = false;
		
		public GuiClickEvent(Gui gui, ItemStack item, int slot, boolean isLeftClick,boolean isRightClick,boolean isShiftClick) {
			this.gui = gui;
			this.item = item;
			this.slot = slot;
			this.isLeftClick = isLeftClick;
			this.isRightClick = isRightClick;
			this.isShiftClick = isShiftClick;
		}
		public ItemStack getItem() {
			return item;
		}
		 
		public String getItemName() {
			return ChatColor.stripColor(item.getItemMeta().getDisplayName());
		}
		
		public int getSlot() {
			return slot;
		}
		
		public Gui getGui() {
			return gui;
		}
        public boolean isCancelled() {
            return isCancelled;
        }
		public boolean isLeftClick() {
			return isLeftClick;
		}
		public boolean isRightClick() {
			return isRightClick;
		}
		public boolean isShiftClick() {
			return isShiftClick;
		}
		public boolean WillDestroy() {
			return willDestroy;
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
	    public GuiCloseEvent(Gui gui) {
	        this.gui = gui;
	    }
	    public Gui getGui() {
	        return gui;
	    }
	}
	
    public static interface GuiHandler {
	    void onGuiClickEvent(GuiClickEvent e);
	    void onGuiCloseEvent(GuiCloseEvent e);
    }
    
    public Gui(Player p,int size, String title, GuiHandler handler) {
        this.p = p;
        this.inv = Bukkit.createInventory(null, size, Chat.trans(title));
        this.title = title;
        this.handler = handler;
        listener = new Listener() {
        	@EventHandler
        	public void onClick(InventoryClickEvent e) {
        		if (!(e.getWhoClicked() instanceof Player)) 
    			 return;
    			Player clicker = (Player) e.getWhoClicked();
    			// Clicks in the player's own inventory below the menu pass too, because
    			// getInventory is the view's top inventory. Their raw slot is then at least the
    			// menu size.
    			if (!(e.getInventory().equals(inv))) 
   			 return;
    			if (!(clicker.equals(p))) 
   			 return;
    			// Cancelled before the item checks, so a click on an empty slot or on an item
    			// without meta moves nothing into the menu either; the handler decides the rest.
    			e.setCancelled(true);
    			if (e.getCurrentItem() == null) 
    			 return;
    			if (e.getCurrentItem().getType() == Material.AIR) 
    			 return;
    			if (!e.getCurrentItem().hasItemMeta()) 
    			 return;
    					// getRawSlot counts the menu's slots first, 0 to size-1, then the slots of
    					// the player's inventory.
    					GuiClickEvent clickEvent = new GuiClickEvent(Gui.this, e.getCurrentItem(), e.getRawSlot(), e.isLeftClick(), e.isRightClick(), e.isShiftClick());
    					Gui.this.handler.onGuiClickEvent(clickEvent);
    					if (clickEvent.WillDestroy()) {
    						destroy();
    					}
    					// The flag is applied after destroy, which only clears this object's
    					// fields, so a handler can both destroy the menu and let the click
    					// through.
    					e.setCancelled(clickEvent.isCancelled());
    					return;
        	}
        	@EventHandler
        	public void onInventoryClose(InventoryCloseEvent event) {
				if (!(event.getPlayer() instanceof Player))
					return;
				Inventory inv = event.getInventory();
				if (inv.equals(Gui.this.inv)) {
					GuiCloseEvent closeEvent = new GuiCloseEvent(Gui.this);
					// The handler is told before the inventory is cleared, so it can still read
					// the items left in the menu.
					Gui.this.handler.onGuiCloseEvent(closeEvent);
					inv.clear();
					destroy();
				}
			}
      	  @EventHandler
          public void onPlayerQuit(PlayerQuitEvent event) {
              if(event.getPlayer().equals(Gui.this.p)) {
            	  destroy();
              }
          }

			};

        Bukkit.getPluginManager().registerEvents(listener, Main.getInstance());
    }
    
    
    public Inventory getInv() {
        return inv;
    }
    
    /**
     * onOpen runs before openInventory, so items set by a subclass are already in place when the
     * player sees the menu. open must not be called after destroy, because p and inv are then
     * null.
     */
    public void open() {
    	onOpen();
 		p.openInventory(inv);
 	}
    public void onOpen() {
    	
    }
    public void destroy() {
     	p = null;
     	inv = null;
     	title = null;
     	HandlerList.unregisterAll(listener);
     	listener = null;
     }
}
