package me.rennovia.gblibmanager.manager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import me.rennovia.gblib.main.Main;

import org.bukkit.scheduler.BukkitRunnable;

public class Client extends BukkitRunnable {
    // Server ip
    static String ip = "localhost";
    // Server port
    static int port = 25545;
    
    Socket socket;
    DataOutputStream out;
    BufferedReader in;
    ReceiveMessage receiveMessage;
    boolean isConnected = false;
    
    public Client() {
	System.out.println("New Client");
	// Schedules run() every tick, starting one tick from now, so connection attempts repeat until
	// one succeeds.
	runTaskTimer(Main.getInstance(), 1, 1);
    }
    
    @Override
    public void run() {
	System.out.println("Bukkit running");
	if (connectServer(port, ip)) {
	    // Only a successful connect stops the timer; a failure leaves it running so the next tick
	    // tries again.
	    cancel();
	}
    }
    
    /**
     * Announces this server to the manager and starts listening for messages.
     * @return true if the connection succeeded
     */
    public boolean connectServer(int port, String hostIP) {
	try {
	    socket = new Socket(hostIP, port);
	    // Gives data to the server
	    out = new DataOutputStream(socket.getOutputStream());
	    // Gets data from the server
	    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
	    
	    // Must be set before sending, because sendMessage writes nothing while isConnected is
	    // false.
	    isConnected = true;
	    
	    // Sends server information
	    
	    CmdManager cmd = new CmdManager();
	    ManagerInformation mi = new ManagerInformation();
	    
	    // Produces "(CMD)||(NEWSERVER)||ip||name||motd", fields joined by "||".
	    String send = cmd.outCmd(cmd.command, cmd.newserver, mi.getServerIp(), mi.getServerName(), mi.geServerMOTD());
	    
	    sendMessage(send, out);
	    
	    System.out.println("Connected = " + socket.isConnected());
	    
	    in.close();
	    out.close();
	    
	    socket.close();
	    
	    // Start Listening for Message
	    receiveMessage = new ReceiveMessage();
	    receiveMessage.start();
	    
	    isConnected = true;
	    
	    return true;
	} catch (Exception e) {
	    // Any exception, such as a refused connection, reports failure so the timer retries.
	    isConnected = false;
	    return false;
	}
    }
    
    /**
     * @param end if false, reconnecting is scheduled after closing
     * @return true if an open connection was closed
     */
    public synchronized boolean closeConnection(boolean end) {
	// Not Connected to the server
	if (!isConnected) {
	    // Nothing is stopped or closed when not connected.
	    return false;
	}
	
	// Connected to the server
	try {
	    // Stop listening for message: closing the socket below ends the listener's read. Thread.stop
	    // would end the listener itself before anything is closed when it is the caller.
	    receiveMessage.interrupt();
	    
	    // close connection to the server
	    if (socket != null) {
		socket.close();
	    }
	    
	    isConnected = false;
	    
	    // Try to reconnect; a BukkitRunnable is scheduled once only, so a new Client retries.
	    if (!end) {
		new Client();
	    }
	    
	    return true;
	} catch (IOException e1) {
	    e1.printStackTrace();
	    // The state stays connected, so a later call can try closing again.
	    isConnected = true;
	    return false;
	}
    }
    
    public void sendMessage(String message, DataOutputStream out) throws IOException {
	// The message is dropped silently while not connected.
	if (isConnected) {
	    
	    out.write(message.getBytes());
	    out.flush();
	    
	}
    }
    
    public boolean checkConnection() {
	if ((socket != null) && (in != null) && (out != null)) {
	    // isConnected() stays true after close, so isClosed() is also needed.
	    if (socket.isConnected() && !socket.isClosed()) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * The listener for the server
     */
    class ReceiveMessage extends Thread {
	@Override
	public void run() {
	    String message = "";
	    
	    // Listening for messages from the server
	    try {
		// Each pass opens a new socket to the same address; when the server ends the stream, the
		// streams are closed and the loop reconnects.
		while (true) {
		    // Reconnect and reopen the streams
		    socket = new Socket(ip, port);
		    // Gives data to the server
		    out = new DataOutputStream(socket.getOutputStream());
		    // Gets data from the server
		    in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		    
		    System.out.println("ReceiveMessage running");
		    
		    System.out.println("while Check if message is not null");
		    while ((message = in.readLine()) != null) {
			System.out.println("Reading line");
			
			System.out.println("OpenCmdManager");
			CmdManager cmd = new CmdManager();
			
			System.out.println("Check if message is close");
			
			// A close command closes the connection, asks for reconnecting and ends this thread.
			if (message.equals(cmd.close)) {
			    closeConnection(false);
			    return;
			}
			
		    }
		    System.out.println("closing");
		    in.close();
		    out.close();
		    socket.close();
		    System.out.println("closed");
		}
	    } catch (Exception e) {
		closeConnection(false);
	    }
	}
	
    }
    
}
