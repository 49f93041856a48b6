/*
 * Two-way conversion between a field's value T and the form V written to YAML.
 */
package me.rennovia.gblib.utils.saver.includer;

public interface Includer<T, V> {
	
	public V converterTo(T value);

	public T converterFrom(V value);
	
}
