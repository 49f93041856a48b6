/*
 * Polls for a newer release of this plugin on an asynchronous timer that first runs 60 ticks after
 * start() and then every 1200 ticks. When UpdateApi reports a version different from the running
 * one, it puts PluginManager on lockdown on the server thread and sends a coloured notice to
 * online operators and the console. It then downloads the new jar, retrying on later runs until a
 * download succeeds. The downloaded flag links the runs: it stops further downloads and changes
 * the notice text.
 */
package me.rennovia.gblib.update;

import java.util.ArrayList;
import java.util.List;

import me.rennovia.gblib.database.PluginManager;
import me.rennovia.gblib.main.Main;
import me.rennovia.gblib.utils.api.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Updater extends BukkitRunnable {
    /**
     * Result of the most recent check.
     */
    boolean update;
    /**
     * Once true, later runs skip the download and the notice asks for a restart instead.
     */
    boolean downloaded;
    /**
     * Spigot resource id used for the lookup, the download and the links in the notice.
     */
    int id;
    /**
     * Copied from UpdateApi's shared field after a positive check so message() can show it.
     */
    String latestVersion = "";

    public Updater(){
        id = 30784;
        update = false;
        downloaded = false;
    }
    public void start(){
        // The lookups and the download block, so they run off the server thread.
        runTaskTimerAsynchronously(Main.getInstance(), 60, 20*60);
    }
    @Override
    public void run() {
        // Passes false so the download is handled below under control of the downloaded flag.
        boolean update = UpdateApi.checkForUpdate(Main.getInstance(), id , false);
        if(update) {
            latestVersion = UpdateApi.latestVersion;
            // Switching plug-ins off belongs on the server thread.
            new BukkitRunnable() {
                @Override
                public void run() {
                    PluginManager.setOnLockdown(true);
                }
            }.runTask(Main.getInstance());
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (p.isOp()) {
                    // forEachOrdered keeps the lines in list order even though the stream is
                    // parallel.
                    message().parallelStream().forEachOrdered((mes) -> p.sendMessage(Chat.trans(mes)));
                }
            }
            message().parallelStream().forEachOrdered((mes) -> Main.getClogger().sendMessage(Chat.trans(mes)));
            // A failed download leaves the flag false, so the next timer run tries again.
            if(!downloaded) {
                boolean download = UpdateApi.download(Main.getInstance(), id);
                if (download) {
                    Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&aDownloaded update successfully! Please restart your server"));
                    downloaded = true;
                } else {
                    Main.getClogger().sendMessage(Chat.getMessage(Main.hookin, "&cFailed to download the update! Check your connection."));
                    downloaded = false;
                }
            }
        }
        this.update = update;
    }
    /**
     * Builds the notice from latestVersion, the running version and the downloaded flag, so its
     * wording differs before and after a successful download.
     */
    private List<String> message(){
        List<String> mes = new ArrayList<>();
        mes.add(Chat.trans("&c&m---------------------&c[ &c&lERROR &c]&m------------------------------------"));
        mes.add(" ");
        mes.add(Chat.getPrefix(Main.hookin)+Chat.trans("&eFound new version: &b" + latestVersion + "&e! (Your version is &b" + Main.getInstance().getDescription().getVersion() + "&e)"));
        if(!downloaded) {
            mes.add(Chat.getPrefix(Main.hookin) + Chat.trans("&eThe new Version Will be Downloaded from here:&a http://www.spigotmc.org/resources/" + id));
        }
        // Exactly one of this line and the line above is added, depending on downloaded.
        if(downloaded) mes.add(Chat.getPrefix(Main.hookin)+Chat.trans("&eThe Plugin updated it selfe from:&a http://www.spigotmc.org/resources/" + id));
        mes.add(" ");
        mes.add(Chat.getPrefix(Main.hookin)+Chat.trans("&cNo plugin of ExampleAuthor will work until this resource is updated"));
        if(downloaded) mes.add(Chat.getPrefix(Main.hookin)+Chat.trans("&cPlease Restart the server to update the plugin"));
        mes.add(" ");
        mes.add(Chat.trans("&c&m---------------------&c[ &c&lERROR &c]&m------------------------------------"));
        return mes;
    }
}
