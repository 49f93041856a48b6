package me.rennovia.gblib.utils;

/**
 * Static guard helpers that fail fast on bad arguments.
 */
public class Validator {
	/**
	 * Throws a {@code NullPointerException} if the {@code object} is
	 * {@code null}.
	 *
	 * @param object
	 *            The object to test for {@code null}
	 * @param parameterName
	 *            The name of the parameter containing the object.
	 */
	public static void notNull(Object object, String parameterName) {
		// Passing "player" yields the message "player cannot be null".
		if (object == null) {
			throw new NullPointerException(parameterName + " cannot be null");
		}
	}
}
