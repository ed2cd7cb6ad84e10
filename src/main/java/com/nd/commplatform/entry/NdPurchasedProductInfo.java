/*
 * Describes one purchased product and serializes it as a Parcelable: id, name, a three-bit usage
 * flag set and its NdProductAuthInfo. Only the setters are public; the getters are private. The
 * write order is productId, productName, flags, authInfo, and the CREATOR reads in that same
 * order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已经购买的产品。<br>
 * 用以描述一个已经购买的产品的详细信息。
 *
 */
public class NdPurchasedProductInfo implements Parcelable {
	/** 产品id */
	String productId;
	/** 产品名称 */
	String productName;
	/** 使用结果标识。*/
	int flags = 0;
	/** 产品的授权信息对象。 */
	NdProductAuthInfo authInfo;

	private String getProductId() {
		return productId;
	}

	private String getProductName() {
		return productName;
	}

	private int getFlags() {
		return flags;
	}

	private NdProductAuthInfo getAuthInfo() {
		return authInfo;
	}
	
	/**
	 * 设置该产品的使用情况信息，只保留低三位标识。
	 */
	public final void setFlags(int flags) {
		// Bits 1, 2 and 4 are tested one by one and recombined. So 6 stays 6, while 9 (binary
		// 1001) keeps only bit 1 and becomes 1.
		int newVal = 1*((flags & 1)!=0?1:0)
				|2*((flags & 2)!=0?1:0)
				|4*((flags & 4)!=0?1:0);
		this.flags = newVal;
	}

	public final void setAuthInfo(NdProductAuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * 设置产品id
	 */
	public final void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 设置产品名称
	 */
	public final void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(productName);
		// The parameter flags shadows the field, so this.flags is required to write the stored
		// usage bits.
		dest.writeInt(this.flags);
		dest.writeParcelable(authInfo, 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdPurchasedProductInfo readFromParcel(Parcel source){
			NdPurchasedProductInfo result = new NdPurchasedProductInfo();
			result.productId = source.readString();
			result.productName = source.readString();
			result.flags = source.readInt();
			result.authInfo = source.readParcelable(NdProductAuthInfo.class.getClassLoader());
			return result;
		}
		
		@Override
		public Object createFromParcel(Parcel source) {
			NdPurchasedProductInfo result = new NdPurchasedProductInfo();
			result.productId = source.readString();
			result.productName = source.readString();
			result.flags = source.readInt();
			// NdProductAuthInfo's class loader lets readParcelable locate its creator; a null
			// written earlier comes back as null.
			result.authInfo = source.readParcelable(NdProductAuthInfo.class.getClassLoader());
			return result;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}

	};
}
