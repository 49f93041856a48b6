/*
 * Holds text with '&' colour codes and returns it raw, translated to chat colours, or with all
 * colours stripped.
 */
package me.rennovia.gblib.utils.api.chat.string;

import me.rennovia.gblib.utils.api.chat.Chat;

public class GbString {
	
	private String text;
	
	public GbString(String text) {
		this.text = text;
	}
	
	public String getRawText() {
		return text;
	}
	
	public String getText() {
		return Chat.trans(text);
	}
	
	public String getRawStriptText() {
		return Chat.strip(Chat.trans(getText()));
	}
	
}
