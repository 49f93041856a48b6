/*
 * Tests the link to an outside manager and the text protocol it uses. Manager listens on port
 * 25545 and records each line the plugin sends. The first test waits for the announce line and two
 * links, sends (CLOSE), and expects a second announce after the plugin reconnects. The second test
 * checks CmdManager, which joins fields with || and splits them back.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import me.rennovia.gblibmanager.manager.CmdManager;

import org.junit.jupiter.api.Test;

import standin.Manager;

/** The manager link and its protocol. */
class ManagerTest extends ServerTest {
    /**
     * The fields are a command marker, the message type, the address, the server software and the
     * server's description.
     */
    static final String ANNOUNCE = "(CMD)||(NEWSERVER)||127.0.0.1||CraftBukkit||A Minecraft Server";

    /** Lets ticks pass until the condition holds, for at most ten seconds. */
    void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give about ten seconds, and each round ticks the server so its
        // scheduled tasks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            server.tick();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    void serverAnnouncesItselfAndReconnectsAfterClose() throws Exception {
        started();
        // Five ticks pass before the manager starts listening, so the plugin has to keep retrying.
        server.tick(5);
        Manager manager = new Manager(25545);
        try {
            until(() -> manager.getReceived().contains(ANNOUNCE) && manager.getLinks() == 2);
            // send is asserted true, showing that a link took the message.
            assertTrue(manager.send("(CLOSE)"), "sent to the listening link");
            until(() -> manager.getReceived().size() >= 2);
            // Both of the first two lines are the announce, the second sent after reconnecting.
            assertEquals(List.of(ANNOUNCE, ANNOUNCE), manager.getReceived().subList(0, 2));
        } finally {
            manager.close();
        }
    }

    @Test
    void commandsRoundTrip() {
        CmdManager cmd = new CmdManager();
        String out = cmd.outCmd("(CMD)", "(NEWSERVER)", "ip", "name");
        assertEquals("(CMD)||(NEWSERVER)||ip||name", out);
        assertArrayEquals(new String[] {"(CMD)", "(NEWSERVER)", "ip", "name"}, cmd.inCmd(out));
        // With no fields the result is an empty string, with no separators.
        assertEquals("", cmd.outCmd());
        // Field matching ignores case, so "(cmd)" matches "(CMD)".
        assertTrue(cmd.decriptCmd(out, "(cmd)", "(newserver)"));
        assertFalse(cmd.decriptCmd(out, "(CMD)", "(CLOSE)"));
        assertFalse(cmd.decriptCmd("(CMD)", "(CMD)", "ip"), "more input than fields");
        assertTrue(cmd.decriptCmd("ab", "a", "B"), "without || each character is a field");
        assertFalse(cmd.decriptCmd((String) null, "a"));
        // The four fields give four tokens.
        assertEquals(4, cmd.inCmdToken(out).countTokens());
    }
}
