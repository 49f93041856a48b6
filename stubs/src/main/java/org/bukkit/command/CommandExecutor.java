// Stand-in for Bukkit's CommandExecutor (the host program is not rebuilt).
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
