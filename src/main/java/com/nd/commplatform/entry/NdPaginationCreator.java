/*
 * Rebuilds an NdPagination from a Parcel, assigning page and page size directly, so the setters'
 * checks and rounding are not applied.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdPaginationCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel source) {
        NdPagination pagination = new NdPagination();
        pagination.page = source.readInt();
        pagination.pageSize = source.readInt();
        return pagination;
    }

    public final Object[] newArray(int size) {
        return null;
    }
 
}
