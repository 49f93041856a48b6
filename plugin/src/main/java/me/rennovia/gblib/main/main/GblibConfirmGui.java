/*
 * Asks the player to confirm switching one Hookin's enabled flag on or off. Whether the player
 * confirms or cancels, it reopens the plugin list GUI with the same hooks list.
 */
package me.rennovia.gblib.main.main;

import java.util.List;

import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.utils.api.customitem.CustomItem;
import me.rennovia.gblib.utils.api.gui.ConfirmGui;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GblibConfirmGui extends ConfirmGui {
    private Hookin hook;
    private List<Hookin> hooks;
    public GblibConfirmGui(Player p, Hookin hook, List<Hookin> hooks) {
        super(p);
        this.hook = hook;
        this.hooks = hooks;
    }

    @Override
    public String name() {
        return "gblibconfirmgui";
    }

    @Override
    public String invname() {
        String name = hook.getPlugin().getName();
        // Long plugin names are cut to at most 18 characters in the title. For example, a
        // 25-character name keeps only its first 18.
        return "&aGb-Lib&7> &e" + name.substring(0, Math.min(name.length(), 18));
    }

    @Override
    public ItemStack getConfirmItem() {
        // The lore names the action a confirm would take, so a hook that is currently enabled
        // reads "Disable".
        return new CustomItem().setType(403).setName("&cAre you sure?").setLore("&cAre you realy sure you want to " + (hook.isEnabled() ? "&cDisable" : "&aEnable") + "&c This Plugin", 6).build();
    }

    @Override
    public void onClickEvent(ConfirmGui.ConfirmGuiClickEvent e) {
        if(e.isConfirmed()) {
            // Flips whatever the flag holds at click time rather than setting a fixed value.
            hook.setEnabled(!hook.isEnabled());
            new GblibGui(getPlayer(), hooks).open();
            // Marks this GUI for destruction only after the list GUI has been opened in its place.
            e.setWillDestroy(true);
        }
        if(e.isCanceled()) {
            new GblibGui(getPlayer(), hooks).open();
            e.setWillDestroy(true);
        }
    }
}
