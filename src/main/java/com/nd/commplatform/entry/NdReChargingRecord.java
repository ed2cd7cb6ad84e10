/*
 * Holds one recharge record (order id, recharge time as a string, status and amount) and moves it
 * between processes as a Parcelable. writeToParcel writes the three strings and then the amount.
 * createFromParcel restores them through the setters in that same order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdReChargingRecord implements Parcelable{
	
	private String orderId;
	private String rechargeTime;
	private String status;
	private double amount;
	
	public final void setAmount(double dAmount){
		amount=dAmount;
	}
	
	public final void setOrderId(String strOrderId){
		orderId=strOrderId;
	}
	
	/**
	 * getOrderId is private, so the order id is readable only inside this class, while setOrderId
	 * is public.
	 */
	private String getOrderId(){
		return orderId;
	}
	
	public final String getRechargeTime(){
		return rechargeTime;
	}
	
	public final void setRechargeTime(String rechargeTime){
		this.rechargeTime=rechargeTime;
	}
	
	public final String getStatus(){
		return status;
	}
	public final void setStatus(String status){
		this.status=status;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public final double getAmount(){
		return amount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(rechargeTime);
		dest.writeString(status);
		// The double comes last; reading it at any other position in the sequence would misalign
		// the values around it.
		dest.writeDouble(amount);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		private NdReChargingRecord readFromParcel(Parcel source){
			NdReChargingRecord reChargingRecord=new NdReChargingRecord();
			reChargingRecord.setOrderId(source.readString());
			reChargingRecord.setRechargeTime(source.readString());
			reChargingRecord.setStatus(source.readString());
			reChargingRecord.setAmount(source.readDouble());
			return reChargingRecord;
		}
		
		@Override
		public Object createFromParcel(Parcel source) {
			// Each setter only assigns its field, so going through them has the same effect as
			// direct assignment.
			NdReChargingRecord reChargingRecord=new NdReChargingRecord();
			reChargingRecord.setOrderId(source.readString());
			reChargingRecord.setRechargeTime(source.readString());
			reChargingRecord.setStatus(source.readString());
			reChargingRecord.setAmount(source.readDouble());
			return reChargingRecord;
		}

		@Override
		public Object[] newArray(int size) {
			return null;
		}
		
	};

}
