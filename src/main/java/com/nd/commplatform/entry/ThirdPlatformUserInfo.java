package com.nd.commplatform.entry;

/**
 * A user of another platform the signed-in user may invite.
 */
public class ThirdPlatformUserInfo {
	String id;
	String nickName;
	String iconUrl;
	boolean invited;

	public final void setId(String id) {
		this.id = id;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setInvited(boolean invited) {
		this.invited = invited;
	}
}
