/*
 * Reports the result of using a product as a Parcelable: a success flag, a message, a three-bit
 * flag set and the product's NdProductAuthInfo. setFlags keeps only bits 1, 2 and 4. writeToParcel
 * writes success, message, flags and the nested auth info in that order, and the CREATOR reads
 * them back in the same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 产品的使用权结果。<br>
 * 它表示了产品使用结果信息。
 *
 * @see NdBaseProductInfo
 * @see NdProductAuthInfo
 */
public class NdProductUseResult implements Parcelable {

	/** 指示结果是否成功. */
	boolean success;
	/**
	 * 信息。
	 */
	String message;
	/** 使用结果标识。*/
	int flags = 0;
	/** 产品的授权描述对象。 */
	NdProductAuthInfo authInfo;
	
	private String getMessage(){
		return message;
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
		// Each low bit is tested and rebuilt, which equals flags & 7. For example, 13 (binary
		// 1101) gives 1 + 0 + 4 = 5, and -1 gives 7.
		int newVal = 1*((flags & 1)!=0?1:0)
				|2*((flags & 2)!=0?1:0)
				|4*((flags & 4)!=0?1:0);
		this.flags = newVal;
	}

	/**
	 * 设置该产品的授权信息。
	 */
	public final void setAuthInfo(NdProductAuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	/**
	 * 设置信息.
	 */
	public final void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 设置结果是否成功.
	 *
	 */
	public final void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * 判断结果是否成功.
	 */
	public final boolean isSuccess() {
		return success;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(success ? 1 : 0);
		dest.writeString(message);
		// The parameter named flags shadows the field, so this.flags is needed to write the stored
		// usage bits rather than the Parcelable write flags.
		dest.writeInt(this.flags);
		dest.writeParcelable(authInfo, 0);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdProductUseResult readFromParcel(Parcel source) {
			NdProductUseResult result = new NdProductUseResult();
			result.success = source.readInt() != 0;
			result.message = source.readString();
			result.flags = source.readInt();
			result.authInfo = source.readParcelable(NdProductAuthInfo.class.getClassLoader());
			return result;
		}

		@Override
		public Object createFromParcel(Parcel source) {
			NdProductUseResult result = new NdProductUseResult();
			result.success = source.readInt() != 0;
			result.message = source.readString();
			// flags is read straight into the field, so setFlags' masking is not applied on this
			// path.
			result.flags = source.readInt();
			result.authInfo = source.readParcelable(NdProductAuthInfo.class.getClassLoader());
			return result;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}
	};
	
}
