package me.rennovia.gblib.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class UpdateApi {

    static String latestVersion = "";

    /**
     * Useful for determining if there is an update available.
     * Works by checking the latest inventivetalent resource info, falling back to spiget.
     * @param pl
     *             Main class of your plugin.
     * @param spigotResourceID
     *             Spigot resource id.
     * @param downloadIfAvailable
     *             Download the update if available?
     * @return true if the latest version differs from the current one
     */
    public static boolean checkForUpdate(Plugin pl, int spigotResourceID, boolean downloadIfAvailable){
        boolean update = false;
        String versionName = null;
        String currentVersion;
        currentVersion = pl.getDescription().getVersion();

        try {
            String json = connectInventivetalent(spigotResourceID);
            if(!"[]".equals(json)){
                Object jsonweb = new JSONParser().parse(json);
                if(jsonweb instanceof JSONObject){
                    JSONObject latest = (JSONObject) jsonweb;
                    versionName=(String)latest.get("version");
                    latestVersion = versionName;
                }
            }else {
                json = connectSpiget(spigotResourceID);
                Object jsonweb = new JSONParser().parse(json);
                if(jsonweb instanceof JSONArray && !((JSONArray) jsonweb).isEmpty()){
                    JSONArray array = (JSONArray) jsonweb;
                    JSONObject latest = (JSONObject) array.get(array.size()-1);
                    versionName = (String)latest.get("name");
                    latestVersion = versionName;
                }else if(jsonweb instanceof JSONObject){
                    JSONObject latest = (JSONObject) jsonweb;
                    versionName=(String)latest.get("name");
                    latestVersion = versionName;
                }
            }

        } catch (NumberFormatException | ParseException e) {
            return update;
        }

        // Neither service named a version (both unreachable, or no versions listed): no update.
        if (versionName == null) {
            return update;
        }

        if (!versionName.equalsIgnoreCase(currentVersion)) {
            update = true;
            if (downloadIfAvailable) {
               download(pl, spigotResourceID);
            }
        }

        return update;
    }

    private static String connectInventivetalent(int spigotResourceID){
        String json = "[]";
        URL versionURL;
        try {
            versionURL = new URL("https://api.inventivetalent.org/spigot/resource-simple/" + spigotResourceID);
        } catch (MalformedURLException e) {
            return json;
        }
        try {
            URLConnection conn = versionURL.openConnection();
            // Closed also when reading fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String input = "", buffer;
                while ((buffer = in.readLine()) != null) {
                    input += buffer;
                }
                json = input;
            }
        } catch (IOException e) {
            // on failure the empty "[]" result is returned
        }
        return json;
    }

    private static String connectSpiget(int spigotResourceID){
        String json = "[]";
        URL versionURL;
        try {
            versionURL = new URL("https://api.spiget.org/v2/resources/" + spigotResourceID + "/versions");
        } catch (MalformedURLException e) {
            return json;
        }
        try {
            URLConnection conn = versionURL.openConnection();
            // Closed also when reading fails.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String input = "", buffer;
                while ((buffer = in.readLine()) != null) {
                    input += buffer;
                }
                json = input;
            }
        } catch (IOException e) {
            // on failure the empty "[]" result is returned
        }
        return json;
    }


    /**
     * Downloads and replaces the current plugin .jar
     *
     * @param pl
     *            Main class of your plugin.
     * @param spigotResourceID
     *            Spigot resource id.
     * @return to determine if the download was successful.
     */

    public static boolean download(Plugin pl, int spigotResourceID){
        File jar = new File(pl.getClass().getProtectionDomain().getCodeSource().getLocation().getPath().replace("%20", " "));

        try {
            URL url = new URL("https://api.spiget.org/v2/resources/" + spigotResourceID +"/download");
            // Both are closed once the jar is written, or when the download fails.
            try (ReadableByteChannel rbc = Channels.newChannel(url.openStream());
                    FileOutputStream fos = new FileOutputStream(jar, false)) {
                fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
