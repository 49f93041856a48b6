package me.rennovia.gblib.utils.saver.includer;

public abstract class ObjectIncluder<T, V> implements Includer<T, V> {

	private Class<T> tclass;
	
	public ObjectIncluder(Class<T> tclass){
		this.tclass = tclass;
	}

	/**
	 * Returns true if any superclass of the given Class is the "T" of the Includer (<T, V>)
	 */
	public boolean isAsignable(Class<?> type){
		// Only superclasses are compared, never the type itself. Stops after Object.
		if(type.getSuperclass() != null){
			if(type.getSuperclass().equals(tclass))
				return true;
			return isAsignable(type.getSuperclass());
		}
		return false;
	}
	
}
