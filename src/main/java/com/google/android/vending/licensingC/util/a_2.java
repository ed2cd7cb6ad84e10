/*
 * Checked exception that carries an optional message and no state of its own.
 */
package com.google.android.vending.licensingC.util;

public final class a_2 extends Exception {
	private static final long a = 1L;

	public a_2() {
		super();
	}
	public a_2(String message) {
		super(message);
	}
}
