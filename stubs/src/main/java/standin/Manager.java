// Stand-in for the manager, the server that commands other servers (not rebuilt): it takes the servers'
// links on localhost:25545, prints each line they send, and sends each line typed on its standard input
// (for example (CLOSE)) to the newest link.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Manager {
    private final ServerSocket socket;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private volatile Socket link;
    private volatile int links;

    public Manager(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(new Runnable() {
            public void run() { accept(); }
        });
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        try {
            while (true) {
                final Socket accepted = socket.accept();
                link = accepted;
                links++;
                daemon(new Runnable() {
                    public void run() { read(accepted); }
                });
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void read(Socket from) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(from.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                System.out.println(line);
            }
        } catch (IOException e) {
            // link closed
        }
    }

    /** How many links servers have opened so far. */
    public int getLinks() { return links; }

    /** Every line received so far. */
    public List<String> getReceived() { return received; }

    /** Sends a line to the newest link; false when no server is linked. */
    public boolean send(String line) {
        try {
            OutputStream out = link.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException | NullPointerException e) {
            return false;
        }
    }

    public void close() throws IOException {
        socket.close();
        if (link != null) link.close();
    }

    public static void main(String[] args) throws IOException {
        Manager manager = new Manager(25545);
        System.out.println("Manager listening on localhost:25545");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!manager.send(line)) System.out.println("No server is linked");
        }
        manager.close();
    }
}
