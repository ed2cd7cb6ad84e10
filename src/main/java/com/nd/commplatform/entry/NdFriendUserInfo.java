/*
 * Wraps an NdBaseUserInfo with a nickname, a remark and a relation value and passes them through a
 * Parcel. writeToParcel writes user, nickname, remark and relation, and NdFriendUserInfoCreator
 * reads them back in that order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdFriendUserInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new NdFriendUserInfoCreator();

	NdBaseUserInfo user;
	String nickname;
	String remark;
	int relation;

	public final NdBaseUserInfo getUser() {
		return user;
	}

	public final void setRelation(int relation) {
		this.relation = relation;
	}

	public final void setUser(NdBaseUserInfo user) {
		this.user = user;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getRemark() {
		return remark;
	}

	public final int getRelation() {
		return relation;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable also records the user's class name so the reader can rebuild it; a null
		// user is allowed.
		dest.writeParcelable(user, 0);
		dest.writeString(nickname);
		dest.writeString(remark);
		dest.writeInt(relation);
	}
}
