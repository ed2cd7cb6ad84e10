/*
 * Rebuilds an NdFriendUserInfo from a Parcel in the order user, nickname, remark, relation.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdFriendUserInfoCreator implements Parcelable.Creator {
    
    public final Object createFromParcel(Parcel source) {
        NdFriendUserInfo friend = new NdFriendUserInfo();
        // The class loader of NdFriendUserInfo is used to find the class named for the user in the
        // parcel.
        friend.user = source.readParcelable(NdFriendUserInfo.class.getClassLoader());
        friend.nickname = source.readString();
        friend.remark = source.readString();
        friend.relation = source.readInt();
        return friend;
    }
    
    public final Object[] newArray(int size) {
        return null;
    }
}
