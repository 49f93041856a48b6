/*
 * Stores a value under a path in a file and restores it into an instance.
 */
package me.rennovia.gblib.utils.saver;

import java.io.File;

public interface Saver<T> {
	
	public void save(T value, File file, String path);
	
	public T load(T value, File file, String path);

}
