/*
 * Pairs a product id with a name and lets Android pass the pair between components as a
 * Parcelable: writeToParcel writes the two strings and CREATOR reads them back.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品基本信息。A product by its id and name.
 */
public class NdBaseProductInfo implements Parcelable {
	private String productId;
	private String productName;

	public final String getProductId() {
		return productId;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order matters, because createFromParcel reads the id first and then the name;
		// swapping one side only would exchange the two fields.
		dest.writeString(productId);
		dest.writeString(productName);
	}

	public static final Parcelable.Creator<NdBaseProductInfo> CREATOR = new Parcelable.Creator<NdBaseProductInfo>() {
		@Override
		public NdBaseProductInfo createFromParcel(Parcel source) {
			// Starts from the no-argument constructor and then sets the private fields directly,
			// which the nested class is allowed to do.
			NdBaseProductInfo info = new NdBaseProductInfo();
			info.productId = source.readString();
			info.productName = source.readString();
			return info;
		}

		@Override
		public NdBaseProductInfo[] newArray(int size) {
			return new NdBaseProductInfo[size];
		}
	};
}
