package com.nd.commplatform.request;

import com.nd.commplatform.entry.ThirdPlatformUserInfo;

/**
 * A user of another platform as a row shows them: the name and the avatar's address, none while
 * the row holds no user.
 */
public class ThirdPlatformUserBase {

	protected ThirdPlatformUserInfo userInfo;

	public final void setUserInfo(ThirdPlatformUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public final ThirdPlatformUserInfo getUserInfo() {
		return userInfo;
	}

	public final boolean isEmpty() {
		return userInfo == null;
	}

	public final String getDisplayName() {
		return isEmpty() ? null : userInfo.getNickName();
	}

	public final String getAvatarUrl() {
		return isEmpty() ? null : userInfo.getIconUrl();
	}
}
