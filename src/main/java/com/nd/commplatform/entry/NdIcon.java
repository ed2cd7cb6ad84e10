/*
 * Describes an icon by size type, remote URL, local file path, an optional in-memory Bitmap and a
 * visibility switch. A new icon is medium-sized and visible. writeToParcel writes type, URL, local
 * path, bitmap and visibility, and NdIconCreator reads them in that order.
 */
package com.nd.commplatform.entry;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class NdIcon implements Parcelable {
    public static final int TYPE_SMALL  = 0;
    public static final int TYPE_MEDIUM = 1;
    public static final int TYPE_LARGE  = 2;
    public static final int TYPE_HUGE   = 3;
    
    public static final String EMPTY_MARK = "ffffffffffffffffffffffffffffffff";
    public static final Parcelable.Creator CREATOR = new NdIconCreator();
    
    int    type;
    String url;
    String localPath;
    Bitmap bitmap;
    boolean visible;
    
    public NdIcon() {
        type = TYPE_MEDIUM;
        visible = true;
    }
    
    private boolean isVisible() {
        return visible;
    }

    public final String getUrl() {
        return url;
    }

    // Unknown types are ignored
    public final void setType(int type) {
        // For example setType(7) leaves the current type, medium by default, unchanged.
        switch (type) {
        case TYPE_SMALL:
        case TYPE_MEDIUM:
        case TYPE_LARGE:
        case TYPE_HUGE:
            this.type = type;
            break;
        }
    }
    
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final String getLocalPath() {
        return localPath;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final int getType() {
        return type;
    }

    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(localPath);
        // The Bitmap's pixel data is written into the parcel itself; a null bitmap is allowed.
        dest.writeParcelable(bitmap, 0);
        // Visibility is stored as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(visible ? 1 : 0);
    }
}
