/*
 * Holds a product's full details on top of NdBaseProductInfo and serializes them as a Parcelable:
 * ids and names, current and original price, icon URL, remark, sale unit and fee information. This
 * class keeps its own productId and productName fields, reached through the ...2 accessors. The
 * inherited getProductId/setProductId and getProductName/setProductName pair sits alongside them.
 * writeToParcel emits the inherited pair first, then this class's pair, the two prices, three
 * strings and the nested fee object. The CREATOR reads those ten values in the same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品详细信息。<br>
 * 该信息类用于表示一个产品的详细信息。
 *
 */
public class NdProductInfo extends NdBaseProductInfo {
	/** 产品id。 */
	String productId;
	/** 产品名称。 */
	String productName;
	/** 实际售价。 */
	double price;
	/** 建议零售价。 */
	double originalPrice;
	/** 产品图标。 */
	String imageUrl;
	/** 附加说明。 */
	String remark;
	/** The unit the product is sold in. */
	String unit;
	/**
	 * feeInfo is written with writeParcelable, so NdFeeInfo must itself be Parcelable; a null
	 * value round-trips as null.
	 */
	NdFeeInfo feeInfo;
	
	private String getProductName2() {
		return productName;
	}

	/**
	 * 设置当前价格
	 */
	public final void setPrice(double price) {
		this.price = price;
	}

	public final void setFeeInfo(NdFeeInfo feeInfo) {
		this.feeInfo = feeInfo;
	}

	/**
	 * 设置原价
	 */
	public final void setOriginalPrice(double originalPrice) {
		this.originalPrice = originalPrice;
	}

	public final String getProductId2() {
		return productId;
	}
	public final void setProductId2(String productId) {
		this.productId = productId;
	}
	/**
	 * 获取当前价格
	 */
	public final double getPrice() {
		return price;
	}
	public final void setProductName2(String productName) {
		this.productName = productName;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * 获取原价
	 */
	public final double getOriginalPrice() {
		return originalPrice;
	}

	/**
	 * 设置图片url
	 */
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * 获取图标url
	 */
	public final String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 设置备注信息
	 */
	public final void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 获取备注信息
	 */
	public final String getRemark() {
		return remark;
	}
	
	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final String getUnit() {
		return unit;
	}

	public final NdFeeInfo getFeeInfo() {
		return feeInfo;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// These two strings come from the inherited accessors, not from the fields declared here;
		// the next two lines write this class's own fields.
		dest.writeString(getProductId());
		dest.writeString(getProductName());
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeDouble(price);
		dest.writeDouble(originalPrice);
		dest.writeString(imageUrl);
		dest.writeString(remark);
		dest.writeString(unit);
		// The nested object is written last with flags 0, not the flags passed into this method.
		dest.writeParcelable(feeInfo, 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdProductInfo readFromParcel(Parcel source){
			NdProductInfo productInfo=new NdProductInfo();
			productInfo.setProductId(source.readString());
			productInfo.setProductName(source.readString());
			productInfo.productId = source.readString();
			productInfo.productName = source.readString();
			productInfo.price = source.readDouble();
			productInfo.originalPrice = source.readDouble();
			productInfo.imageUrl = source.readString();
			productInfo.remark = source.readString();
			productInfo.unit = source.readString();
			productInfo.feeInfo = source.readParcelable( NdFeeInfo.class.getClassLoader());
			return productInfo;
		}
		@Override
		public Object createFromParcel(Parcel source) {
			NdProductInfo productInfo=new NdProductInfo();
			// The first two strings go back through the inherited setters and the next two
			// straight into this class's fields, mirroring the write order.
			productInfo.setProductId(source.readString());
			productInfo.setProductName(source.readString());
			productInfo.productId = source.readString();
			productInfo.productName = source.readString();
			productInfo.price = source.readDouble();
			productInfo.originalPrice = source.readDouble();
			productInfo.imageUrl = source.readString();
			productInfo.remark = source.readString();
			productInfo.unit = source.readString();
			// NdFeeInfo's class loader lets Parcel find the nested class by the name stored with
			// it when rebuilding the fee object.
			productInfo.feeInfo = source.readParcelable( NdFeeInfo.class.getClassLoader());
			return productInfo;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}
		
	};
}
