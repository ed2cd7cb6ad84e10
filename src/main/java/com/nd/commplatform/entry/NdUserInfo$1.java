/*
 * Parcelable creator for NdUserInfo: readFromParcel writes the flag mask and every profile field
 * straight into a new instance, so the nickname length rule and the null-birthday mapping are not
 * applied on read.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdUserInfo$1 implements Parcelable.Creator
{
	private static NdUserInfo[] createArray()
	{
	    return null;
	}
	
	private static NdUserInfo readFromParcel(Parcel source)
	{
	    NdUserInfo that = new NdUserInfo();
	    // The order must mirror NdUserInfo.writeToParcel: flags, name, nickName, intro, phone,
	    // address, sex, birthday, province, city, country, real name, ID number.
	    that.flags = source.readInt();
	    that.name = source.readString();
	    that.nickName = source.readString();
	    that.intro = source.readString();
	    that.phone = source.readString();
	    that.address = source.readString();
	    that.sex = (NdSex)source.readSerializable();
	    that.birthday = source.readString();
	    that.provinceCode = source.readString();
	    that.cityCode = source.readString();
	    that.countryCode = source.readString();
	    that.realName = source.readString();
	    that.idCard = source.readString();
	    return that;
	}

	@Override
	public final Object createFromParcel(Parcel source)
	{
	    return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size)
	{
	    return createArray();
	}
}
