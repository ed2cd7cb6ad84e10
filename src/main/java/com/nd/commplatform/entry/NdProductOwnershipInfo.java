/*
 * Records whether a user holds rights to a product and in what form: product id, an owned flag,
 * ownership type and state codes, a remark and an optional NdProductAuthInfo. The STATE_ constants
 * cover states 0 to 3, and setOwnershipState turns any other value into STATE_SHARED.
 * writeToParcel writes the id, owned flag, type, state and remark, then the nested auth info. The
 * CREATOR reads them back in that order and rebuilds the auth info through NdProductAuthInfo's own
 * creator.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品的权益描述信息。<br>
 * 它表示了产品被授权的状态。 （即是否已被授权用户使用）
 *
 * @see NdBaseProductInfo
 * @see NdProductAuthInfo
 */
public class NdProductOwnershipInfo implements Parcelable {
	

	/**
	 * 产品的权益状态：拥有
	 */
	public static final int STATE_OWNED = 1;
	/**
	 * 产品的权益状态：出租
	 */
	public static final int STATE_LEASED = 2;
	/**
	 * 产品的权益状态：共享
	 */
	public static final int STATE_SHARED = 3;
	/**
	 * 产品的权益状态：未知
	 */
	public static final int STATE_UNKNOWN = 0;//未知
	/**
	 * 产品id
	 */
	String productId;
	/**
	 * 是否已被授权。<br>
	 * 默认为false。
	 */
	boolean owned = false;
	/**
	 * 产品所涉及的权益类型。
	 * <br>
	 * 默认为0。
	 */
	int ownershipType = 0;
	/**
	 * 产品授权信息
	 */
	NdProductAuthInfo authInfo;
	/**
	 * 产品的权益状态。<br>
	 * 默认为0。
	 */
	int ownershipState = 0; 
	/**
	 * 产品的权益描述。<br>
	 * 初始时为空字符串。
	 */
	String remark = "";

	private int getOwnershipType() {
		return ownershipType;
	}

	private NdProductAuthInfo getAuthInfo() {
		return authInfo;
	}

	private String getProductId() {
		return productId;
	}

	private int getOwnershipState() {
		return ownershipState;
	}

	private String getRemark() {
		return remark;
	}

	/**
	 * 设置该产品的权益类型。
	 */
	public final void setOwnershipType(int ownershipType) {
		this.ownershipType = ownershipType;
	}

	public final void setAuthInfo(NdProductAuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 设置该产品是否被授权。
	 * @see #isOwned()
	 */
	public final void setOwned(boolean owned) {
		this.owned = owned;
	}

	/**
	 * 获取该产品是否已被授权
	 * <br>
	 * 默认为false。
	 * @see #setOwned(boolean)
	 */
	public final boolean isOwned() {
		return owned;
	}

	/**
	 * 设置该产品的权益状态，未知的取值按共享处理。
	 */
	public final void setOwnershipState(int ownershipState) {
		// The four known states fall through to break unchanged, for example 2 stays STATE_LEASED
		// and 0 stays STATE_UNKNOWN. Any other value, such as 5 or -1, reaches default and is
		// stored as STATE_SHARED (3).
		switch (ownershipState) {
			case STATE_OWNED:
			case STATE_LEASED:
			case STATE_SHARED:
			case STATE_UNKNOWN:
				break;
			default:
				ownershipState = STATE_SHARED;
				break;
	    }
		this.ownershipState=ownershipState;
	}

	/**
	 * 设置该产品的权益描述。
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		// owned travels as 1 or 0 and is read back as true for any non-zero int.
		dest.writeInt(owned ? 1 : 0);
		dest.writeInt(ownershipType);
		dest.writeInt(ownershipState);
		dest.writeString(remark);
		// writeParcelable records the class name ahead of the data, so a null authInfo reads back
		// as null.
		dest.writeParcelable(authInfo, 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdProductOwnershipInfo readFromParcel(Parcel source){
			NdProductOwnershipInfo result = new NdProductOwnershipInfo();
			result.productId = source.readString();
			result.owned = source.readInt() != 0;
			result.ownershipType = source.readInt();
			result.ownershipState = source.readInt();
			result.remark = source.readString();
			result.authInfo =(NdProductAuthInfo)source.readParcelable(NdProductAuthInfo.class.getClassLoader());
			return result;
		}
		@Override
		public Object createFromParcel(Parcel source) {
			// Fields are assigned directly, so an ownershipState taken from a parcel is stored
			// without passing through setOwnershipState's mapping.
			NdProductOwnershipInfo result = new NdProductOwnershipInfo();
			result.productId = source.readString();
			result.owned = source.readInt() != 0;
			result.ownershipType = source.readInt();
			result.ownershipState = source.readInt();
			result.remark = source.readString();
			// readParcelable returns a Parcelable, so the cast narrows it to NdProductAuthInfo for
			// the field.
			result.authInfo =(NdProductAuthInfo)source.readParcelable(NdProductAuthInfo.class.getClassLoader());
			return result;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}
		
	};
}
