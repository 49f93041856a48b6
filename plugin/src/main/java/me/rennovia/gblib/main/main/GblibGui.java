/*
 * Shows the hooks list as a paged 54-slot inventory. Slots 0-44 hold up to 45 plugin items per
 * page, and the bottom row holds the navigation and bulk enable/disable buttons. insertItems draws
 * the page selected by pn. onClickEvent either opens a GblibConfirmGui for a clicked plugin, found
 * through an NBT "plugin" tag holding its name, or changes pn or every hook's enabled flag and
 * then clears and redraws the inventory.
 */
package me.rennovia.gblib.main.main;

import java.util.List;

import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.database.PluginManager;
import me.rennovia.gblib.utils.api.customitem.CustomItem;
import me.rennovia.gblib.utils.api.customitem.nbt.NBTItem;
import me.rennovia.gblib.utils.api.customitem.premade.glassItem;
import me.rennovia.gblib.utils.api.gui.Gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class GblibGui extends Gui {

    private List<Hookin> hooks;
    /**
     * One-based page number that starts at 1 and is changed only by the page buttons.
     */
    int pn;

    public GblibGui(Player p, List<Hookin> hooks) {
        super(p);
        this.hooks = hooks;
        pn = 1;
    }

    @Override
    public String name() {
        return "gblibgui";
    }

    @Override
    public String invname() {
        return "&aGb-Lib&7> &ePlugins";
    }

    @Override
    public int size() {
        return 54;
    }

    @Override
    public void insertItems() {
        int begin = (pn - 1) * 45;
        // Example: with 100 hooks and pn 3, begin is 90 and end is min(135, 100) = 100, so hooks
        // 90-99 fill slots 0-9.
        int end = hooks.size() > pn * 45 ? pn * 45 : hooks.size();
        for(int i = begin; i < end; i++) {
            int slot = i - begin;
            Hookin hook = hooks.get(i);
            CustomItem item = new CustomItem();
            item.setType(hook.getMat());
            item.setName("&e" + hook.getPlugin().getName());
            item.setLore("",
                    "&eis Enabled: " + replaceTrueFalse(hook.isEnabled() + ""),
                    "&ecan Enable: " + replaceTrueFalse(hook.canEnable() + ""));
            // This tag is the only link from a clicked item back to its plugin in onClickEvent.
            item.getNBTagmanager().setString("plugin", hook.getPlugin().getName());
            if(hook.canEnable()) item.addGlow();
            getInv().setItem(slot, item.build());
        }
        // The whole bottom row is filled with glass first, and the button slots are overwritten
        // after that.
        for(int i = 45; i < 54; i++) {
            getInv().setItem(i, new glassItem().build());
        }
        getInv().setItem(49, new CustomItem().setType(340).setName("&ePage " + pn).build());
        if(pn > 1) {
            getInv().setItem(48, new CustomItem().setType(404).setName("&cPrevious page").build());
        }
        // The next-page button appears only when hooks remain beyond this page. For example,
        // exactly 45 hooks on page 1 gives no button.
        if(hooks.size() > (pn * 45)) {

            getInv().setItem(50, new CustomItem().setType(356).setName("&aNext page").build());
        }
        getInv().setItem(45, new CustomItem().setType(159).setDamage(14).setName("&cDisable All your Plugins").build());
        getInv().setItem(53, new CustomItem().setType(159).setDamage(5).setName("&aEnable All your Plugins").build());
    }

    @Override
    public void onClickEvent(GuiClickEvent e) {
        if(e.getSlot()<45) {
            NBTItem item = new NBTItem(e.getItem());
            // Only items carrying the plugin tag open a confirm GUI; other clicks in the upper
            // area do nothing.
            if (item.hasKey("plugin")) {
                Plugin plug = Bukkit.getPluginManager().getPlugin(item.getString("plugin"));
                // The Hookin is looked up again from the live plugin by name, not taken from the
                // hooks list.
                Hookin hook = PluginManager.getHookin(plug);
                new GblibConfirmGui(getPlayer(), hook, hooks).open();
                e.setWillDestroy(true);
            }
        }else{
            // Buttons are recognised by their item name compared case-insensitively. Clearing
            // before the redraw matters because insertItems sets only the slots it fills, so a
            // shorter page would otherwise keep the previous page's items.
            if("Next page".equalsIgnoreCase(e.getRawItemName())){
                pn++;
                getInv().clear();
                insertItems();
            }
            if("Previous page".equalsIgnoreCase(e.getRawItemName())){
                pn--;
                getInv().clear();
                insertItems();
            }
            if("Disable All your Plugins".equalsIgnoreCase(e.getRawItemName())){
                for(Hookin hook : hooks){
                    hook.setEnabled(false);
                }
                getInv().clear();
                insertItems();
            }
            if("Enable All your Plugins".equalsIgnoreCase(e.getRawItemName())){
                for(Hookin hook : hooks){
                    hook.setEnabled(true);
                }
                getInv().clear();
                insertItems();
            }
        }
    }
    /**
     * Colours a boolean's text: "true" becomes "&aTrue" and "false" becomes "&cFalse".
     */
    public String replaceTrueFalse(String input){
        return input
            .replace("True","&aTrue")
            .replace("true","&aTrue")
            .replace("False","&cFalse")
            .replace("false","&cFalse");
    }
}
