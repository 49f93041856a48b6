// Stand-in for Bukkit's TabCompleter (the host program is not rebuilt).
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
