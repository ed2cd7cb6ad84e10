package com.solsatra.android91.gand.glofta7nd;

/**
 * Resource identifiers, each field named after its value.
 */
public final class ResourceIdsSecondary {
	/**
	 * These three values run from 0x7F0A0000 to 0x7F0A0002, with no gap. They sit 65534 below the
	 * lowest value in ResourceIdsPrimary, so the two classes never hold the same number.
	 */
	public static final int res2131361793 = 2131361793;
	public static final int res2131361794 = 2131361794;
	public static final int res2131361792 = 2131361792;
}
