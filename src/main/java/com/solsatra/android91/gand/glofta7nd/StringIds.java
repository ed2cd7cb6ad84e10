/*
 * Holds six int constants, strId0 to strId5, each one greater than the one before.
 */
package com.solsatra.android91.gand.glofta7nd;

public final class StringIds {
	/**
	 * strIdN equals strId0 plus N; for example, strId5 is strId0 + 5.
	 */
	public static final int strId0 = 2131034112;
	public static final int strId1 = 2131034113;
	public static final int strId2 = 2131034114;
	public static final int strId3 = 2131034115;
	public static final int strId4 = 2131034116;
	public static final int strId5 = 2131034117;
}
