/*
 * Base for strings that give a new frame of text from each next() call.
 */
package me.rennovia.gblib.utils.api.chat.string;

public abstract class GbAnimatedString extends GbString{
	
	public GbAnimatedString(String text) {
		super(text);
	}
	
	public abstract String next();
	
}
