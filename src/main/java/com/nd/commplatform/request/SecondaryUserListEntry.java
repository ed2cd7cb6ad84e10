/*
 * Row model that pairs an activity member with the user info loaded for it. Its load state starts
 * at STATE_IDLE, becomes STATE_LOADING when the row asks for data, and becomes STATE_LOADED when
 * the info arrives.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdUserInfo;

final class SecondaryUserListEntry {
	
	SecondaryUserListEntry() {
		loadState = STATE_IDLE;
	}
	
	public NdUserInfo userInfo;
	public ActivityMember listItem;
	public int loadState;
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_LOADED = 2;
}
