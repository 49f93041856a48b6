// Stand-in for the two outside update services (api.inventivetalent.org and api.spiget.org), which can't be
// reached here: switched on by -Dstandin.updates=FOLDER, it answers their resource, versions and download
// requests from FOLDER/ID/, which holds that resource's released jars, oldest to newest by file name.
// A host named in -Dstandin.updates.offline (comma-separated) is unreachable, as is every other https host.
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarFile;

import org.bukkit.plugin.PluginDescriptionFile;

public class UpdateService extends URLStreamHandler {
    private static final String INVENTIVETALENT = "api.inventivetalent.org";
    private static final String SPIGET = "api.spiget.org";
    private static boolean installed;

    /** Puts the stand-in in place of https, once, when -Dstandin.updates names a folder. */
    public static synchronized void install() {
        if (installed || System.getProperty("standin.updates") == null) return;
        installed = true;
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            public URLStreamHandler createURLStreamHandler(String protocol) {
                return protocol.equals("https") ? new UpdateService() : null;
            }
        });
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        String host = url.getHost();
        if (!(host.equals(INVENTIVETALENT) || host.equals(SPIGET))
                || Arrays.asList(System.getProperty("standin.updates.offline", "").split(",")).contains(host)) {
            throw new UnknownHostException(host);
        }
        // Both services name the resource id as the path's third part: /spigot/resource-simple/ID, /v2/resources/ID/...
        String id = url.getPath().split("/")[3];
        File[] jars = new File(System.getProperty("standin.updates"), id).listFiles();
        if (jars == null || jars.length == 0) throw new FileNotFoundException(url.toString());
        Arrays.sort(jars);
        final byte[] body;
        if (url.getPath().endsWith("/download")) {
            body = Files.readAllBytes(jars[jars.length - 1].toPath());
        } else if (host.equals(INVENTIVETALENT)) {
            body = ("{\"id\":" + id + ",\"version\":\"" + version(jars[jars.length - 1]) + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            StringBuilder versions = new StringBuilder("[");
            for (int i = 0; i < jars.length; i++) {
                versions.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"name\":\"").append(version(jars[i])).append("\"}");
            }
            body = versions.append("]").toString().getBytes(StandardCharsets.UTF_8);
        }
        return new URLConnection(url) {
            public void connect() { }
            public InputStream getInputStream() { return new ByteArrayInputStream(body); }
        };
    }

    private static String version(File jar) throws IOException {
        try (JarFile file = new JarFile(jar)) {
            return new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml"))).getVersion();
        }
    }
}
