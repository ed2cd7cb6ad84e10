/*
 * Rebuilds an NdIcon from a Parcel in the order type, URL, local path, bitmap, visibility.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class NdIconCreator implements Parcelable.Creator {
    
    public final Object createFromParcel(Parcel source) {
        NdIcon icon = new NdIcon();
        // The type is assigned directly, skipping the range check in setType, so any int in the
        // parcel is kept.
        icon.type = source.readInt();
        icon.url = source.readString();
        icon.localPath = source.readString();
        icon.bitmap = source.readParcelable(Bitmap.class.getClassLoader());
        icon.visible = source.readInt() != 0;
        return icon;
    }
    
    public final Object[] newArray(int size) {
        return null;
    }
}
