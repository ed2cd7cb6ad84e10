/*
 * Identifies one user in an activity by id, with a nickname and a display name; ActivityHelper
 * fills it from the record's own fields or from a tag of type 1.
 */
package com.nd.commplatform.request;

public class ActivityMember {
	protected String userId;
	protected String nickname;
	protected String displayName;

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
