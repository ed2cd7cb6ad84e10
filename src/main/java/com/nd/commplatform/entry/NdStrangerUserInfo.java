/*
 * Holds a stranger's profile: base user info, sex, area codes, age and level, with setters and
 * mostly public getters. Area names come from AreaCsv lookups on the stored codes. The object
 * crosses components as a Parcelable through the NdStrangerUserInfo$1 creator, which must read
 * fields in the order writeToParcel writes them.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.widget.AreaCsv;

/**
 * 陌生人用户信息
 *
 */
public class NdStrangerUserInfo implements Parcelable {	
	
	/**
	 * The name lookups are private, so outside code sees only the raw province and city codes.
	 */
	private String provinceName(Context context) {
		return AreaCsv.getInstance(context).getProvinceName(provinceCode);
	}
	
	/**
	 * The province code is passed along with the city code for the lookup.
	 */
	private String cityName(Context context) {
		return AreaCsv.getInstance(context).getCityName(provinceCode, cityCode);
	}
	
	int age;
	
	NdBaseUserInfo baseInfo;
	
	NdSex sex;
	
	String provinceCode;
	
	String cityCode;
	
	int level;
	
	/**
	 * level has a public setter but only this private getter.
	 */
	private int getLevel() {
		return level;
	}
	
	public final NdBaseUserInfo getBaseInfo() {
		return baseInfo;
	}
	
	public final void setAge(int age) {
		this.age = age;
	}

	public final void setBaseInfo(NdBaseUserInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public final void setSex(NdSex sex) {
		this.sex = sex;
	}

	public final void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public final NdSex getSex() {
		return sex;
	}
	
	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public final String getProvinceCode() {
		return provinceCode;
	}

	public final String getCityCode() {
		return cityCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getAge() {
		return age;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with NdStrangerUserInfo$1.readFromParcel; a field added or
		// moved here must change there too.
		dest.writeParcelable(baseInfo, 0);
		dest.writeSerializable(sex);
		dest.writeString(provinceCode);
		dest.writeString(cityCode);
		dest.writeInt(age);
		dest.writeInt(level);
	}
	
	public static final Parcelable.Creator CREATOR = new NdStrangerUserInfo$1();


}
