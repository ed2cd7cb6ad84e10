/*
 * Carries the outcome of a finished payment and moves it between processes as a Parcelable:
 * success flag, order id, product name, result text, total amount and a caller-defined extra
 * string. The fields are public and also have public setters. Most getters are private, so outside
 * code reads the public fields, isSuccess or getPayResult. writeToParcel and the CREATOR share one
 * order: success, orderId, productName, payResult, amount, extra.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付结果信息。<br>
 * 该信息类用于表示支付处理完成后的结果信息。
 *
 */
public class NdPayResultInfo implements Parcelable {
	/**
	 * 是否支付成功
	 */
	public boolean success;
	/**
	 * 交易订单号。
	 */
	public String orderId;
	/**
	 * 产品名称。
	 */
	public String productName;
	/**
	 * 支付处理结果。
	 */
	public String payResult;
	/**
	 * 本次交易支付总金额。
	 */
	public double amount;
	/**
	 * 自定义字符串。
	 */
	public String extra;

	private String getOrderId() {
		return orderId;
	}

	private String getProductName() {
		return productName;
	}

	private double getAmount() {
		return amount;
	}

	private String getExtra() {
		return extra;
	}

	/**
	 * 设置交易总金额
	 * @param amount 交易总金额
	 */
	public final void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * 设置交易订单号
	 * @param orderId 订单号
	 */
	public final void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * 设置支付是否成功
	 * @param success 是否成功
	 */
	public final void setSuccess(boolean success) {
		this.success = success;
	}
	/**
	 * 判断支付是否成功
	 * @return true为支付成功
	 */
	public final boolean isSuccess() {
		return success;
	}

	/**
	 * 获取支付结果
	 * @return 一个描述支付结果的字符串
	 */
	public final String getPayResult() {
		return payResult;
	}

	/**
	 * 设置产品名称
	 * @param productName 产品名称
	 */
	public final void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * 设置支付结果信息
	 * @param payResult 支付结果的字符串描述
	 */
	public final void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	/**
	 * 设置自定义字符串
	 */
	public final void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// success travels as the int 1 or 0; the reader treats any non-zero int as true.
		dest.writeInt(success ? 1 : 0);
		dest.writeString(orderId);
		dest.writeString(productName);
		dest.writeString(payResult);
		// amount sits between payResult and extra, so the reader must take the double at exactly
		// this position or the extra string is misread.
		dest.writeDouble(amount);
		dest.writeString(extra);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdPayResultInfo readFromParcel(Parcel source) {
			NdPayResultInfo payResultInfo = new NdPayResultInfo();
			payResultInfo.success = source.readInt() != 0;
			payResultInfo.orderId = source.readString();
			payResultInfo.productName = source.readString();
			payResultInfo.payResult = source.readString();
			payResultInfo.amount = source.readDouble();
			payResultInfo.extra = source.readString();
			return payResultInfo;
		}

		@Override
		public Object createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through the setters, following the write
			// order field for field.
			NdPayResultInfo payResultInfo = new NdPayResultInfo();
			payResultInfo.success = source.readInt() != 0;
			payResultInfo.orderId = source.readString();
			payResultInfo.productName = source.readString();
			payResultInfo.payResult = source.readString();
			payResultInfo.amount = source.readDouble();
			payResultInfo.extra = source.readString();
			return payResultInfo;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}

	};
}
