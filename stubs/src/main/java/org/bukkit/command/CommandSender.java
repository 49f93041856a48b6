// Stand-in for Bukkit's CommandSender (the host program is not rebuilt).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
    String getName();
    boolean isOp();
}
