/*
 * Rebuilds an NdCustomEvent from a Parcel by reading time, name, both parameters and count in the
 * order writeToParcel wrote them, setting the fields directly without calling isValid.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdCustomEventCreator implements Parcelable.Creator {
    
    public final Object createFromParcel(Parcel source) {
        NdCustomEvent icon = new NdCustomEvent();
        icon.time = source.readLong();
        icon.eventName = source.readString();
        icon.paramOne = source.readString();
        icon.paramTwo = source.readString();
        icon.count = source.readInt();
        return icon;
    }
    
    public final Object[] newArray(int size) {
        return null;
    }
}
