/*
 * Parcelable creator for NdStrangerUserInfo: readFromParcel builds a new instance and fills its
 * package-private fields straight from the parcel.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdStrangerUserInfo$1 implements Parcelable.Creator
{
	private static NdStrangerUserInfo[] createArray()
	{
	    return null;
	}
	
	private static NdStrangerUserInfo readFromParcel(Parcel source)
	{
	    NdStrangerUserInfo that = new NdStrangerUserInfo();
	    // Reads baseInfo, sex, provinceCode, cityCode, age, level in writeToParcel's exact order,
	    // or later fields get the wrong bytes; NdBaseUserInfo's class loader lets the nested
	    // parcelable be rebuilt.
	    that.baseInfo = source.readParcelable(NdBaseUserInfo.class.getClassLoader());
	    that.sex = (NdSex)source.readSerializable();
	    that.provinceCode = source.readString();
	    that.cityCode = source.readString();
	    that.age = source.readInt();
	    that.level = source.readInt();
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
