// The stand-in server's console (the host program is not rebuilt): starts the server in the working
// folder with the jars in plugins/, ticks 20 times a second and runs each standard-input line between
// ticks (see README). The end of the input stops the server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

public class Console {

    public static void main(String[] args) throws Exception {
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread() {
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) lines.add(line);
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
                lines.add("stop");
            }
        };
        reader.setDaemon(true);
        Server server = new Server(new File("."));
        server.getPluginManager().loadPlugins(new File("plugins"));
        server.getPluginManager().enablePlugins();
        reader.start();
        long resumeAt = 0;
        while (true) {
            long start = System.nanoTime();
            server.tick();
            String line;
            while (server.getCurrentTick() >= resumeAt && (line = lines.poll()) != null) {
                if (line.trim().isEmpty()) continue;
                server.print("> " + line);
                String[] words = line.trim().split(" +");
                if (words[0].equals("wait")) {
                    resumeAt = server.getCurrentTick() + Long.parseLong(words[1]);
                } else {
                    try {
                        run(server, words, line.trim());
                    } catch (Exception e) {
                        server.print("Could not run '" + line + "': " + e);
                    }
                }
            }
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1000000));
        }
    }

    private static void run(Server server, String[] words, String line) {
        Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
        String rest = words.length > 2 ? line.split(" +", 3)[2] : "";
        if (player == null && words[0].matches("quit|as|tab|inv|click|close")) {
            server.print("No player is online by that name");
            return;
        }
        switch (words[0]) {
            case "join": server.join(words[1], words.length > 2 && words[2].equals("op")); break;
            case "quit": server.quit(words[1]); break;
            case "as": server.dispatchCommand(player, rest); break;
            case "tab": server.print("tab offers: " + String.join(", ", server.tabComplete(player, rest))); break;
            case "inv": for (String out : describe(player.getOpenInventory())) server.print(out); break;
            case "click":
                boolean cancelled = server.click(player, Integer.parseInt(words[2]), words.length > 3 ? words[3] : "left");
                server.print("click " + (cancelled ? "cancelled" : "not cancelled"));
                break;
            case "close": player.closeInventory(); break;
            case "plugins":
                for (Plugin plugin : server.getPluginManager().getPlugins()) {
                    server.print(plugin.getName() + " " + (plugin.isEnabled() ? "enabled" : "disabled"));
                }
                break;
            case "stop":
                server.stop();
                System.exit(0);
                break;
            default: server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    /** The inventory's title, then a line per filled slot. */
    private static List<String> describe(Inventory inventory) {
        List<String> out = new ArrayList<String>();
        if (inventory == null) {
            out.add("no open inventory");
            return out;
        }
        out.add("inventory: " + inventory.getName());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            StringBuilder line = new StringBuilder(slot + ": " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount());
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.hasDisplayName()) line.append(", name '").append(meta.getDisplayName()).append("'");
            if (meta != null && meta.hasLore()) line.append(", lore ").append(meta.getLore());
            NBTTagCompound tag = item.hasItemMeta() ? item.handle().getTag() : new NBTTagCompound();
            if (tag.hasKey("ench")) line.append(item.getEnchantments().isEmpty() ? ", glow" : ", enchantments");
            for (Map.Entry<Enchantment, Integer> enchantment : item.getEnchantments().entrySet()) {
                line.append(" ").append(enchantment.getKey().getName()).append(" ").append(enchantment.getValue());
            }
            for (String key : tag.c()) {
                if (!key.equals("display") && !key.equals("ench")) line.append(", tag ").append(key).append("=").append(tag.getCompound(key).isEmpty() ? tag.getString(key) : tag.getCompound(key));
            }
            out.add(ChatColor.stripColor(line.toString()));
        }
        return out;
    }
}
