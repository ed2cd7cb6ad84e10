/*
 * Describes one purchase and crosses component boundaries as a Parcelable. A Parcel carries no
 * field names, so writeToParcel and CREATOR must keep the same seven fields in the same order with
 * the same types.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购买信息。What the game asks the platform to sell: its own order serial, the product's id, name,
 * price and original price, how many, and a description the game gives the payment.
 */
public class NdBuyInfo implements Parcelable {
	String serial;
	String productId;
	String productName;
	/**
	 * The prices are doubles, so a value such as 0.1 is held only approximately. They are written
	 * and read as doubles, so a round trip through a Parcel keeps the exact bits.
	 */
	double productPrice;
	double productOriginalPrice;
	/**
	 * Nothing keeps the count positive; 0 or a negative value passes through parcelling unchanged.
	 */
	int count;
	String payDescription;

	public final String getSerial() {
		return serial;
	}

	public final void setSerial(String serial) {
		this.serial = serial;
	}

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

	public final double getProductPrice() {
		return productPrice;
	}

	public final void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public final double getProductOriginalPrice() {
		return productOriginalPrice;
	}

	public final void setProductOriginalPrice(double productOriginalPrice) {
		this.productOriginalPrice = productOriginalPrice;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final String getPayDescription() {
		return payDescription;
	}

	public final void setPayDescription(String payDescription) {
		this.payDescription = payDescription;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Written as serial, id, name, price, original price, count, description; CREATOR reads them
	 * back in that order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(serial);
		dest.writeString(productId);
		dest.writeString(productName);
		// Each double takes eight bytes in the Parcel. Reading one with readInt instead would
		// shift every later field, starting with count.
		dest.writeDouble(productPrice);
		dest.writeDouble(productOriginalPrice);
		dest.writeInt(count);
		dest.writeString(payDescription);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel source) {
			// Builds a fresh object on each read. A null string written by writeString comes back
			// from readString as null, so unset text fields survive the round trip as null.
			NdBuyInfo info = new NdBuyInfo();
			info.serial = source.readString();
			info.productId = source.readString();
			info.productName = source.readString();
			info.productPrice = source.readDouble();
			info.productOriginalPrice = source.readDouble();
			info.count = source.readInt();
			info.payDescription = source.readString();
			return info;
		}

		@Override
		public Object[] newArray(int size) {
			// Only allocates the array; every slot stays null until the framework fills it.
			return new NdBuyInfo[size];
		}
	};
}
