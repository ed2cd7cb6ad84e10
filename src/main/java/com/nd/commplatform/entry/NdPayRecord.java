/*
 * Holds one payment record (order id, product id, pay type, status, quantity and amount) and
 * carries it between Android processes as a Parcelable. writeToParcel emits the six fields in a
 * fixed order. The CREATOR's createFromParcel reads them back in that same order through the
 * setters. Adding, removing or reordering a field therefore needs the same change on both sides.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdPayRecord implements Parcelable{
	
	private String orderId;
	private String productId;
	private String payType;
	private String status;
	private int quantity;
	private double amount;
	
	public final void setAmount(double dAmount){
		amount=dAmount;
	}
	
	public final void setQuantity(int iQuantity){
		quantity=iQuantity;
	}
	
	public final void setOrderId(String strOrderId){
		orderId=strOrderId;
	}
	
	public final String getOrderId(){
		return orderId;
	}
	
	public final String getPayType(){
		return payType;
	}
	public final void setPayType(String strPayType){
		payType=strPayType;
	}
	
	public final String getStatus(){
		return status;
	}
	public final void setStatus(String status){
		this.status=status;
	}

	public final int getQuantity(){
		return quantity;
	}
	
	public final void setProductId(String strProductId){
		productId=strProductId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public final double getAmount(){
		return amount;
	}
	
	public final String getProductId(){
		return productId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(productId);
		dest.writeString(payType);
		dest.writeString(status);
		dest.writeInt(quantity);
		dest.writeDouble(amount);
	}
	
	/**
	 * The creator is a raw Parcelable.Creator, so createFromParcel returns Object and callers cast
	 * the result to NdPayRecord.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdPayRecord readFromParcel(Parcel source){
			NdPayRecord payRecord=new NdPayRecord();
			payRecord.setOrderId(source.readString());
			payRecord.setProductId(source.readString());
			payRecord.setPayType(source.readString());
			payRecord.setStatus(source.readString());
			payRecord.setQuantity(source.readInt());
			payRecord.setAmount(source.readDouble());
			return payRecord;
		}
		
		@Override
		public Object createFromParcel(Parcel source) {
			// A null id, type or status written earlier reads back as null; quantity and amount
			// come back as plain primitives.
			NdPayRecord payRecord=new NdPayRecord();
			payRecord.setOrderId(source.readString());
			payRecord.setProductId(source.readString());
			payRecord.setPayType(source.readString());
			payRecord.setStatus(source.readString());
			payRecord.setQuantity(source.readInt());
			payRecord.setAmount(source.readDouble());
			return payRecord;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}
		
	};

}
