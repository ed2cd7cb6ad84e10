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

	public final String getNickName() {
		return nickName;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	/** Whether the user is invited already (IsInvite): the row offers no invite then. */
	public final boolean isBound() {
		return invited;
	}

	public final void setBound(boolean bound) {
		this.invited = bound;
	}
}
