/*
 * Describes a product's authorization for one user: whether use is allowed, a status code, product
 * and user ids, remaining use count, start and end times and a time-limit flag. Values arrive
 * through the public setters; every getter is private. Only authStatus, productId, userId and
 * authorized cross a parcel, in that order, and the CREATOR reads them in the same sequence.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品授权信息。<br>
 * 该信息类用于表示产品对指定用户授权的授权信息
 *
 * @see NdProductOwnershipInfo
 */
public class NdProductAuthInfo implements Parcelable {

	/**
	 * authorized defaults to true, so a new instance counts as allowed until setAuthorized(false)
	 * is called.
	 */
	boolean authorized = true;
	int authStatus;
	String productId;
	String userId;
	int remainCount;
	String startTime;
	String endTime;
	boolean limited;

	private boolean isAuthorized() {
		return authorized;
	}

	private int getAuthStatus() {
		return authStatus;
	}

	/**
	 * 获取产品id。
	 * @return 产品id
	 */
	private String getProductId() {
		return productId;
	}

	/**
	 * 获得用户id。
	 */
	private String getUserId() {
		return userId;
	}

	/**
	 * 设置产品的授权状态。
	 */
	public final void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	/**
	 * 设置产品Id
	 */
	public final void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 设置是否允许使用
	 */
	public final void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	/**
	 * 设置用户id
	 */
	public final void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 设置剩余使用次数（-1 为不限次数）
	 */
	public final void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	/**
	 * 设置授权开始时间
	 */
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置授权结束时间
	 */
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 设置是否限时
	 */
	public final void setLimited(boolean limited) {
		this.limited = limited;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(authStatus);
		dest.writeString(productId);
		dest.writeString(userId);
		// authorized is written last as 1 or 0; the reader maps any non-zero int back to true.
		dest.writeInt(authorized ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdProductAuthInfo readFromParcel(Parcel source) {
			NdProductAuthInfo result = new NdProductAuthInfo();
			result.authStatus = source.readInt();
			result.productId = source.readString();
			result.userId = source.readString();
			result.authorized = source.readInt() != 0;
			return result;
		}

		@Override
		public Object createFromParcel(Parcel source) {
			// The fresh instance starts with authorized true, but the value read from the parcel
			// overwrites it.
			NdProductAuthInfo result = new NdProductAuthInfo();
			result.authStatus = source.readInt();
			result.productId = source.readString();
			result.userId = source.readString();
			result.authorized = source.readInt() != 0;
			return result;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}

	};
}
