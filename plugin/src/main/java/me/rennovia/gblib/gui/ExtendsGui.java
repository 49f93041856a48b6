/*
 * Builds a 54-slot Gui with an empty title and a handler that ignores every event, leaving
 * subclasses to fill the inventory in implementItems, which runs on each open.
 */
package me.rennovia.gblib.gui;

import org.bukkit.entity.Player;

public abstract class ExtendsGui extends Gui {

	 public ExtendsGui(Player p) {
			super(p,Size(),Title(),GuiHandler());
 }
	 
	 public static int Size() {
 		return 54;
 	}
 	
	 public static String Title() {
 		return "";
 	}
	 
 	public static GuiHandler GuiHandler() {
 		return new GuiHandler() {
 			
 				@Override
 				public void onGuiCloseEvent(GuiCloseEvent e) {
 				}
 				@Override
 				public void onGuiClickEvent(GuiClickEvent e) {
 				} 
 		};
 	}
	@Override
	public void onOpen(){
		implementItems();
	}
	
	public abstract void implementItems();

 }
