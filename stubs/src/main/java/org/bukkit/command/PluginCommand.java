// Stand-in for Bukkit's PluginCommand (the host program is not rebuilt): a command from a plugin.yml with
// its executor and tab completer; a false answer sends the usage.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owner;
    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner, Map<?, ?> info) {
        super(name);
        this.owner = owner;
        this.usage = info.get("usage") == null ? "/" + name : info.get("usage").toString();
    }

    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // A disabled owner gets a message and false here, where Bukkit's PluginCommand throws a
        // CommandException; an executor's throw is likewise turned into a message here instead of
        // a thrown CommandException.
        if (!owner.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "' in plugin " + owner.getName() + " - plugin is disabled.");
            return false;
        }
        boolean done;
        try {
            done = executor != null && executor.onCommand(sender, this, label, args);
        } catch (Throwable e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(System.out);
            return false;
        }
        if (!done) {
            for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return done;
    }

    /** The completer's answer, or the online players' names when there is none. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> offers = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        if (offers == null) {
            offers = new ArrayList<String>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) offers.add(player.getName());
            }
        }
        return offers;
    }
}
