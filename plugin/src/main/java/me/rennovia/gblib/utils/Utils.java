package me.rennovia.gblib.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shorthands for the collections used all over the library.
 */
public class Utils {

	public static <T> List<T> newList() {
		return new ArrayList<T>();
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}
}
