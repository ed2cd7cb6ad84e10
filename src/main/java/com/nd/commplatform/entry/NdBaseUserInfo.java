package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户基本信息。A user as the lists name one: the uin, the account name and the nick name.
 */
public class NdBaseUserInfo implements Parcelable {
	String userId;
	String userName;
	String nickname;
	/** The check sum of the user's icon, where a list gives one. */
	String iconUrl;

	public final String getUserId() {
		return userId;
	}

	/** The uin, as the friend rows name the user id. */
	public final String getUin() {
		return userId;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getNickname() {
		return nickname;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written as uin, account name, nick name; CREATOR reads them back in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(nickname);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			NdBaseUserInfo info = new NdBaseUserInfo();
			info.userId = source.readString();
			info.userName = source.readString();
			info.nickname = source.readString();
			return info;
		}

		@Override
		public Object[] newArray(int size) {
			return new NdBaseUserInfo[size];
		}
	};
}
