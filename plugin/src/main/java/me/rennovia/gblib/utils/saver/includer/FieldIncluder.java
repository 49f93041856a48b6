/*
 * Includer chosen by exact dotted field name, matched ignoring case, rather than by field type.
 */
package me.rennovia.gblib.utils.saver.includer;

public abstract class FieldIncluder<T, V> implements Includer<T, V>{

	private String field;
	
	public FieldIncluder(String field){
		this.field = field;
	}

	public String getField(){
		return field;
	}
	
}
