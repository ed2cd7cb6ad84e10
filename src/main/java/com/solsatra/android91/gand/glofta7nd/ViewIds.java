/*
 * Holds 46 int constants, viewId0 to viewId45, each one greater than the one before.
 */
package com.solsatra.android91.gand.glofta7nd;

public final class ViewIds {
	/**
	 * viewIdN equals viewId0 plus N; for example, viewId10 is viewId0 + 10 and viewId45 is viewId0
	 * + 45. A name inserted in the middle would break this pattern.
	 */
	public static final int viewId0 = 2131230720;
	public static final int viewId1 = 2131230721;
	public static final int viewId2 = 2131230722;
	public static final int viewId3 = 2131230723;
	public static final int viewId4 = 2131230724;
	public static final int viewId5 = 2131230725;
	public static final int viewId6 = 2131230726;
	public static final int viewId7 = 2131230727;
	public static final int viewId8 = 2131230728;
	public static final int viewId9 = 2131230729;
	public static final int viewId10 = 2131230730;
	public static final int viewId11 = 2131230731;
	public static final int viewId12 = 2131230732;
	public static final int viewId13 = 2131230733;
	public static final int viewId14 = 2131230734;
	public static final int viewId15 = 2131230735;
	public static final int viewId16 = 2131230736;
	public static final int viewId17 = 2131230737;
	public static final int viewId18 = 2131230738;
	public static final int viewId19 = 2131230739;
	public static final int viewId20 = 2131230740;
	public static final int viewId21 = 2131230741;
	public static final int viewId22 = 2131230742;
	public static final int viewId23 = 2131230743;
	public static final int viewId24 = 2131230744;
	public static final int viewId25 = 2131230745;
	public static final int viewId26 = 2131230746;
	public static final int viewId27 = 2131230747;
	public static final int viewId28 = 2131230748;
	public static final int viewId29 = 2131230749;
	public static final int viewId30 = 2131230750;
	public static final int viewId31 = 2131230751;
	public static final int viewId32 = 2131230752;
	public static final int viewId33 = 2131230753;
	public static final int viewId34 = 2131230754;
	public static final int viewId35 = 2131230755;
	public static final int viewId36 = 2131230756;
	public static final int viewId37 = 2131230757;
	public static final int viewId38 = 2131230758;
	public static final int viewId39 = 2131230759;
	public static final int viewId40 = 2131230760;
	public static final int viewId41 = 2131230761;
	public static final int viewId42 = 2131230762;
	public static final int viewId43 = 2131230763;
	public static final int viewId44 = 2131230764;
	public static final int viewId45 = 2131230765;
}
