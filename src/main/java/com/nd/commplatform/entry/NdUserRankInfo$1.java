/*
 * Parcelable creator for NdUserRankInfo that reads seven strings into a new instance in the order
 * writeToParcel writes them.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdUserRankInfo$1 implements Parcelable.Creator
{
	private static NdUserRankInfo[] createArray()
	{
	    return null;
	}
	
	private static NdUserRankInfo readFromParcel(Parcel source)
	{
	    NdUserRankInfo that = new NdUserRankInfo();
	    // Only rank, nickname, userId, score, avatarUrl, title and remark travel; checkSum,
	    // updateTime and displayText come back null after a parcel round trip.
	    that.rank = source.readString();
	    that.nickname = source.readString();
	    that.userId = source.readString();
	    that.score = source.readString();
	    that.avatarUrl = source.readString();
	    that.title = source.readString();
	    that.remark = source.readString();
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
