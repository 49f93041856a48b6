// Stand-in for the 1.8 server's console sender (the host program is not rebuilt): prints on the console.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) { this.server = server; }

    public void sendMessage(String message) { server.print(message); }
    public String getName() { return "CONSOLE"; }
    public boolean isOp() { return true; }
}
