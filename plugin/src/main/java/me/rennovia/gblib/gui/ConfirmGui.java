/*
 * Shows a player a 54-slot yes/no menu. The caller's item sits in the top row, a 3x3 block of
 * Confirm items is on the left and a 3x3 block of Cancel items is on the right. The constructor
 * fills the inventory and registers an anonymous listener at once, so clicks are routed even
 * before open is called. Each click by the owning player inside the menu is cancelled. A click on
 * an item with meta is passed to the handler as a ConfirmGuiClickEvent carrying Confirm/Cancel
 * flags. The listener stays registered until destroy runs, on close, on the owner quitting, or
 * when the handler asks for it.
 */
package me.rennovia.gblib.gui;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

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
import org.bukkit.inventory.meta.ItemMeta;

public class ConfirmGui {
	
    private Player p;
    private Inventory inv;
    private String title;
	private Listener listener;
	private ConfirmGuiHandler handler;
	private ItemStack confirmitem;
	
	 /**
	  * Built only by the listener, for a clicked item that has meta. Its flags are fixed at
	  * creation, and only willDestroy can be changed by the handler.
	  */
	 public class ConfirmGuiClickEvent {
		 private ItemStack item;
		 private int slot;
		 private boolean isConfirmed;
		 private boolean isCanceled;
		 private ConfirmGui gui;
		 /**
		  * Starts false. The handler sets it true to have the menu destroyed right after the
		  * handler returns.
		  */
		 private boolean willDestroy = false;
		 
		 public ConfirmGuiClickEvent(ItemStack item, int slot, boolean isConfirmed, boolean isCanceled,ConfirmGui gui) {
			 this.item = item;
			 this.slot = slot;
			 this.isConfirmed = isConfirmed;
			 this.isCanceled = isCanceled;
			 this.gui = gui;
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
		 
		 public ConfirmGui getGui() {
			 return gui;
		 }
		 
		 public boolean isConfirmed() {
			 return isConfirmed;
		 }
		 
		 public boolean isCanceled() {
			 return isCanceled;
		 }

		 public boolean WillDestroy() {
			 return willDestroy;
		 }
		 
		 public void setWillDestroy(boolean willDestroy) {
			 this.willDestroy = willDestroy;
		 }

	 }
	
    public static interface ConfirmGuiHandler {
	    void onGuiClickEvent(ConfirmGuiClickEvent e);
    }
    
    /**
     * confirmitem is placed in slot 4 by setitems before the listener exists. The title passes
     * through Chat.trans, so '&' codes become colours in the menu name.
     */
    public ConfirmGui(Player p, String title,ItemStack confirmitem, ConfirmGuiHandler handler) {
        this.p = p;
        this.inv = Bukkit.createInventory(null, 54, Chat.trans(title));
        this.title = title;
        this.handler = handler;
        this.confirmitem = confirmitem;
        setitems();
        
        listener = new Listener() {
        	@EventHandler
        	public void onClick(InventoryClickEvent e) {
        		if (!(e.getWhoClicked() instanceof Player)) 
    			 return;
    			Player clicker = (Player) e.getWhoClicked();
    			// getInventory gives the view's top inventory, so clicks in the player's own
    			// inventory below the menu also pass this check. They reach the handler with a raw
    			// slot of 54 or more.
    			if (!(e.getInventory().equals(inv))) 
   			 return;
    			if (!(clicker.equals(p))) 
   			 return;

    			// Cancelled for every click by the owner, whatever follows. Unlike in Gui, the
    			// handler has no way to undo this, so nothing moves in or out of the menu.
    			e.setCancelled(true);

    			if (e.getCurrentItem() == null) 
    			 return;
    			if (e.getCurrentItem().getType() == Material.AIR) 
    			 return;
    			if (!e.getCurrentItem().hasItemMeta()) 
    			 return;
    					// Confirm and Cancel are recognised only by the stripped display name,
    					// ignoring case. Any other item, including the one in slot 4 or one without a name, reaches the
    					// handler with both flags false.
    					String itemname = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
    					boolean isConfirmed = false;
    					boolean isCanceled = false;
    					if("Confirm".equalsIgnoreCase(itemname)) {
    						isConfirmed = true;
    					}
        			if("Cancel".equalsIgnoreCase(itemname)) {
        				isCanceled = true;
        			}
    					ConfirmGuiClickEvent clickEvent = new ConfirmGuiClickEvent(e.getCurrentItem(), e.getRawSlot(), isConfirmed, isCanceled,ConfirmGui.this);
    					handler.onGuiClickEvent(clickEvent);
    					// destroy runs only after the handler, so the handler can still use getGui
    					// and the inventory during its call.
    					if (clickEvent.WillDestroy()) {
    						destroy();
    					}
    					return;
        	}
        	@EventHandler
        	public void onInventoryClose(InventoryCloseEvent event) {
				if (!(event.getPlayer() instanceof Player))
					return;
				Inventory inv = event.getInventory();
				// Closing clears the menu and unregisters the listener without calling the
				// handler, so a close counts as neither Confirm nor Cancel.
				if (inv.equals(ConfirmGui.this.inv)) {
					inv.clear();
					ConfirmGui.this.destroy();
				}
			}
      	  @EventHandler
          public void onPlayerQuit(PlayerQuitEvent event) {
              if(event.getPlayer().equals(ConfirmGui.this.p)) {
            	  destroy();
              }
          }

			};

        Bukkit.getPluginManager().registerEvents(listener, Main.getInstance());
    }
 
    public void setitems() {
    	inv.setItem(4, this.confirmitem);
    	// Slots count row by row, nine per row: 19 is row 2, column 1, and 25 is row 2, column 7.
    	// So accept fills columns 1-3 of rows 2-4 and deny fills columns 5-7, leaving column 4
    	// (slots 22, 31, 40) empty between them.
    	List<Integer> accept = Arrays.asList(19,  20,  21,  28,  29,  30,  37,  38,  39);
    	List<Integer> deny = Arrays.asList(23,  24,  25,  32,  33,  34,  41,  42,  43);
    	Iterator<Integer> it = accept.iterator();
    	while(it.hasNext()) {
        int i = it.next();
        ItemStack item = new ItemStack(Material.STAINED_CLAY,1, (short)5);
		ItemMeta itemMeta = item.getItemMeta();
		// With colour stripped this reads exactly "Confirm", the text the click listener matches;
		// the Cancel items below work the same way.
		itemMeta.setDisplayName(Chat.trans("&aConfirm"));
		item.setItemMeta(itemMeta);
		inv.setItem(i, item);
    	}
    	Iterator<Integer> it1 = deny.iterator();
    	while(it1.hasNext()) {
        int i = it1.next();
        ItemStack item = new ItemStack(Material.STAINED_CLAY,1, (short)14);
		ItemMeta itemMeta = item.getItemMeta();
		itemMeta.setDisplayName(Chat.trans("&cCancel"));
		item.setItemMeta(itemMeta);
		inv.setItem(i, item);
    	}
}
 
 public Inventory getInv() {
     return inv;
 }
 public void open() {
  		p.openInventory(inv);
  	}
 /**
  * After this p and inv are null, so open and getInv must not be used on a destroyed menu.
  */
 public void destroy() {
  	p = null;
  	inv = null;
  	title = null;
  	HandlerList.unregisterAll(listener);
  	listener = null;
  }
}
