package me.rennovia.gblib.utils.api.chat.string.animated;

import java.util.List;

import me.rennovia.gblib.utils.Utils;
import me.rennovia.gblib.utils.api.chat.string.GbAnimatedString;

import org.bukkit.ChatColor;

/**
 * Shows a sliding window of at most width characters over the coloured text.
 */
public class GbAnimatedScrollString extends GbAnimatedString {
	
	private int width;
	private int spacer;	
	/**
	 * Increases by one or two per call to next(), and starts over at 0 once past the end of the text.
	 */
	private int position;
	private ChatColor colour = ChatColor.RESET;
	
	public GbAnimatedScrollString(String text, int width, int spacer) {
		super(text);
		this.width = width;
		this.spacer = spacer;
		this.position = 0;
	}
	
	@Override
	public String next() {
		String message = getText();
		if (position >= message.length())
			position = 0;
		// An empty text gives empty frames.
		if (message.isEmpty())
			return message;
		char currentChar = message.charAt(position);
		// Clamped so the last window near the end of the text is shorter than width.
		int end = Math.min(position + width, message.length());
		
		if (currentChar == ' ') {
			position++;
		}
		
		// A window that ends on a space or on a colour code's '§' drops that last character.
		if (end > position && (message.charAt(end - 1) == ' ' || message.charAt(end - 1) == '§')) {
			end--;
		}
		
		String m = message.substring(position, end);
		
		position++;
		
		return m;
	}
	
	/**
	 * Builds a copy of input without the character at index, leaving input as it was.
	 */
	public String removeChar(String input, int index) {
		List<Character> l = Utils.newList();
		for (int i = 0; i < input.length(); i++) {
			l.add(input.charAt(i));
		}
		l.remove(index);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.size(); i++) {
			sb.append(l.get(i));
		}
		return sb.toString();
	}
}
