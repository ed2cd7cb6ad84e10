/*
 * Callback whose single no-argument method NdServerEndTagAction calls when a tag result ends with
 * operation type "1" or "2".
 */
package com.nd.commplatform.entry;

public interface NdServerEndTagAction$OnServerEndResultListener {
	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int FLAG_VALUE_16 = 16;
	public static final int FLAG_VALUE_32 = 32;
	
	void onServerEnd();
}
