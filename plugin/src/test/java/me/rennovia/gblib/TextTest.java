/*
 * Checks GB-Lib's text helpers, location conversion and input checks. Parts run on a server for
 * the Hookin, the world and the players. Chat builds prefixes from a Hookin's plug-in string and
 * turns & codes into § codes. GbString keeps raw, translated and stripped forms of a text, and
 * GbAnimatedScrollString yields successive windows of a text.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import me.rennovia.gblib.api.api;
import me.rennovia.gblib.database.Hookin;
import me.rennovia.gblib.utils.Validator;
import me.rennovia.gblib.utils.api.LocsApi;
import me.rennovia.gblib.utils.api.chat.Chat;
import me.rennovia.gblib.utils.api.chat.string.GbString;
import me.rennovia.gblib.utils.api.chat.string.animated.GbAnimatedScrollString;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/** Chat, text, locations and checks. */
class TextTest extends ServerTest {

    @Test
    void chatPrefixesTranslatesAndStrips() throws Exception {
        started("Tools:Steve");
        Hookin hook = hook("Tools");
        hook.setPlugstring("Tools");
        // The prefix wraps the plug-in string: grey brackets, a green name, a gold arrow, then
        // grey for the message that follows.
        assertEquals("§7[§aTools§7]§6> §7", Chat.getPrefix(hook));
        assertEquals("§7[§aTools§7]§6> §7§cno", Chat.getMessage(hook, "&cno"));
        List<String> many = new ArrayList<>();
        // There are 50 entries, each ending in its index, so trans can be seen to keep their
        // order.
        for (int i = 0; i < 50; i++) many.add("&" + (i % 10) + i);
        List<String> translated = Chat.trans(many);
        for (int i = 0; i < 50; i++) assertEquals("§" + (i % 10) + i, translated.get(i), "order kept");
        assertEquals("Hi", Chat.strip("§aH§li"));

        // enablePluginText returns nine lines. The first flag picks Enabled or Disabled for the
        // line at index 4, and the second decides whether & codes are translated.
        List<String> raw = Chat.enablePluginText(hook, false, false);
        assertEquals(9, raw.size());
        assertEquals("      &cPlugin has been Disabled", raw.get(4));
        assertEquals("      &aVersion &b1", raw.get(6));
        assertEquals("      §aPlugin has been Enabled", Chat.enablePluginText(hook, true, true).get(4));

        // GB-Lib's own Chat class has a separate prefix and trans.
        assertEquals("§7[§aGB-Lib§7]§6> §7", me.rennovia.gblib.main.Chat.prefix);
        assertEquals("§ehi", me.rennovia.gblib.main.Chat.trans("&ehi"));
    }

    @Test
    void stringsAndScrollFrames() {
        GbString text = new GbString("&aHi &lthere");
        assertEquals("&aHi &lthere", text.getRawText());
        assertEquals("§aHi §lthere", text.getText());
        assertEquals("Hi there", text.getRawStriptText());

        // A window of 3 moves one character per next call. Near the end it shrinks to what remains
        // ("ef", then "f") and then starts over at "abc".
        GbAnimatedScrollString scroll = new GbAnimatedScrollString("abcdef", 3, 0);
        List<String> frames = new ArrayList<>();
        for (int i = 0; i < 7; i++) frames.add(scroll.next());
        assertEquals(List.of("abc", "bcd", "cde", "def", "ef", "f", "abc"), frames, "starts over after the end");
        // Empty text yields an empty frame rather than failing.
        assertEquals("", new GbAnimatedScrollString("", 3, 0).next());
        // Windows of 2 over "ab cd" give "ab", then "b", then "c". The window that would start at
        // the space skips it but keeps its end, so it holds only "c".
        GbAnimatedScrollString spaced = new GbAnimatedScrollString("ab cd", 2, 0);
        assertEquals(List.of("ab", "b", "c"), List.of(spaced.next(), spaced.next(), spaced.next()), "a window starting at a space skips it, ending where it would have");
    }

    @Test
    void locationsAndChecks() throws Exception {
        started();
        Location loc = new Location(Bukkit.getWorld("world"), 10.5, 64, -3, 90, 0);
        // A location is written as the world name, then x, y, z, yaw and pitch as decimals, joined
        // by colons.
        String text = "world:10.5:64.0:-3.0:90.0:0.0";
        assertEquals(text, LocsApi.LocToString(loc));
        assertEquals(text, api.LocToString(loc));
        for (Location back : new Location[] {LocsApi.StringToLoc(text), api.StringToLoc(text)}) {
            assertEquals(List.of(loc.getWorld(), 10.5, 64.0, -3.0, 90f, 0f), List.of(back.getWorld(), back.getX(), back.getY(), back.getZ(), back.getYaw(), back.getPitch()));
        }
        // An unknown world name still gives a Location, but with a null world.
        assertNull(api.StringToLoc("nether:0:0:0:0:0").getWorld());
        // A text with fewer than six parts throws rather than returning null.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> LocsApi.StringToLoc("world:1:2"));

        // "1e3" counts as numeric, so scientific notation is accepted.
        assertTrue(api.isNumeric("1e3"));
        assertFalse(api.isNumeric("ten"));
        server.join("Steve", false);
        // isPlayer is true only for a player who has joined.
        assertTrue(api.isPlayer("Steve"));
        assertFalse(api.isPlayer("Alex"));
        // The message is the given name followed by "cannot be null".
        NullPointerException e = assertThrows(NullPointerException.class, () -> Validator.notNull(null, "player"));
        assertEquals("player cannot be null", e.getMessage());
    }
}
