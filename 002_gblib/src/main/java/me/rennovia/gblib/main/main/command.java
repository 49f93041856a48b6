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
            if(!(sender instanceof Player))return false;
            Player p = (Player) sender;
            boolean isGabber = false;
            if(p.getUniqueId().toString().equalsIgnoreCase(Bukkit.getOfflinePlayer("ExampleAuthor").getUniqueId().toString())){
                isGabber = true;
            }
            List<Hookin> hooks = isGabber ? PluginManager.getPlugins() : PluginManager.getPlugins(p.getName());
            if(hooks.size()>0 || isGabber) {
                Gui gui = new GblibGui(p, hooks);
                gui.open();
            }else{
                p.sendMessage(Chat.getMessage(Main.hookin, "&cSorry but you are not an author off any plugin"));
            }
        }
        return false;
    }
}
