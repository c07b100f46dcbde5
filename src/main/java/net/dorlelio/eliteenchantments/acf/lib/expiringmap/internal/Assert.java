/*
 * Static guard helpers that each throw a different unchecked exception when a check fails and
 * otherwise return without effect.
 */
package net.dorlelio.eliteenchantments.acf.lib.expiringmap.internal;

import java.util.NoSuchElementException;

public final class Assert {

	private Assert() {
		super();
	}

	/**
	 * Returns its argument, so a check and an assignment fit in one expression; the message gets "
	 * cannot be null" appended.
	 */
	public static <T> T notNull(final T object, final String message) {
		if (object == null) {
			throw new NullPointerException(message + " cannot be null");
		}
		return object;
	}

	public static void operation(final boolean expression, final String message) {
		if (!expression) {
			throw new UnsupportedOperationException(message);
		}
	}

	public static void state(final boolean expression, final String message, final Object... args) {
		if (!expression) {
			// The message is a String.format pattern filled from args, so a literal percent sign
			// in it must be doubled.
			throw new IllegalStateException(String.format(message, args));
		}
	}

	public static void element(final Object object, final Object message) {
		if (object == null) {
			throw new NoSuchElementException(message.toString());
		}
	}
}
