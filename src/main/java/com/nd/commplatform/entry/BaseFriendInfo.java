package com.nd.commplatform.entry;

/**
 * A friend in the signed-in user's list: the uin, the note kept for them and when they last changed.
 */
public class BaseFriendInfo {
	String uin;
	String comment;
	String updateTime;

	public final void setUin(String uin) {
		this.uin = uin;
	}

	public final void setComment(String comment) {
		this.comment = comment;
	}

	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
