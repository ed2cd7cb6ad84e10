package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdFriendUserInfo;

/**
 * One friend of the signed-in user as FriendCache holds it: the uin, the name shown for the friend
 * and the remark the user gave the friend.
 */
public class CacheEntry {

	private final String uin;
	private final String displayName;
	private final String remark;
	private final String check;

	CacheEntry(NdFriendUserInfo friend) {
		uin = friend.getUser().getUserId();
		displayName = friend.getNickname();
		remark = friend.getRemark();
		check = friend.getUser().getIconUrl();
	}

	public final String getUin() {
		return uin;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final String getRemark() {
		return remark;
	}

	/** The check sum of the friend's icon. */
	public final String getCheck() {
		return check;
	}
}
