/*
 * Handles /gblib for players by collecting the plugins they may manage and opening a menu of them.
 * If the first argument names one of those plugins, it opens a confirm menu for it instead. A
 * player with no plugins gets a refusal message. The account whose UUID matches the fixed offline
 * name sees every plugin. getHooks also feeds the tab completer, so its suggestions match the
 * menu.
 */
package me.rennovia.gblib.main.main;

import java.util.List;

import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.database.PluginManager;
import me.rennovia.gblib.main.Main;
import me.rennovia.gblib.utils.api.chat.Chat;
import me.rennovia.gblib.utils.api.gui.Gui;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class command implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("gblib")){
            // A false return makes Bukkit reply with the command's usage text, so the console gets
            // that instead of a menu.
            if(!(sender instanceof Player))return false;
            Player p = (Player) sender;
            boolean isGabber = isGabber(p);
            List<Hookin> hooks = getHooks(p);
            // The special account passes even with an empty list and then sees only the plain
            // menu.
            if(hooks.size()>0 || isGabber) {
                Gui gui = new GblibGui(p, hooks);
                // "/gblib NAME" asks about that plugin at once.
                for(Hookin hook : hooks){
                    // The loop does not stop at a match, so if two plugins share a name ignoring
                    // case, the last one wins. For example, "/gblib myplugin" opens the confirm
                    // menu for MyPlugin.
                    if(args.length > 0 && hook.getPlugin().getName().equalsIgnoreCase(args[0])) gui = new GblibConfirmGui(p, hook, hooks);
                }
                gui.open();
            }else{
                p.sendMessage(Chat.getMessage(Main.hookin, "&cSorry but you are not an author off any plugin"));
            }
        }
        // True for any command name, so no usage text is ever sent from here except for non-player
        // senders.
        return true;
    }

    private static boolean isGabber(Player p) {
        boolean isGabber = false;
        // The comparison is between UUID strings, not names, so a renamed account still matches.
        if(p.getUniqueId().toString().equalsIgnoreCase(Bukkit.getOfflinePlayer("ExampleAuthor").getUniqueId().toString())){
            isGabber = true;
        }
        return isGabber;
    }

    /**
     * The plugins /gblib lists for the player: all of them for ExampleAuthor, else those he wrote.
     */
    public static List<Hookin> getHooks(Player p) {
        return isGabber(p) ? PluginManager.getPlugins() : PluginManager.getPlugins(p.getName());
    }
}
