// Stand-in for Bukkit's ChatColor (the host program is not rebuilt): the colours the plug-in names and
// the colour-code helpers.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), GREEN('a'), AQUA('b'), BOLD('l'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789abcdefklmnor";
    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "" + COLOR_CHAR + code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) > -1) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
    }

    /** The codes in force at the end of input: the last colour (or reset) and the formats after it. */
    public static String getLastColors(String input) {
        String result = "";
        for (int i = input.length() - 2; i >= 0; i--) {
            char c = Character.toLowerCase(input.charAt(i + 1));
            if (input.charAt(i) == COLOR_CHAR && CODES.indexOf(c) > -1) {
                result = "" + COLOR_CHAR + c + result;
                if (c <= 'f' || c == 'r') break;
            }
        }
        return result;
    }
}
