/*
 * Holds a page number and a page size, starting at page 1 with 5 items, and passes both through a
 * Parcel in that order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdPagination implements Parcelable {
    public static final int DEFAULT_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 5;

    public static final Parcelable.Creator CREATOR = new NdPaginationCreator();

    int page;
    int pageSize;

    public NdPagination() {
        super();
        page = DEFAULT_PAGE;
        pageSize = DEFAULT_PAGE_SIZE;
    }

    public final int getPage() {
        return page;
    }

    public final void setPage(int page) {
        this.page = page;
        // Zero or negative pages fall back to page 1, so the smallest page kept is 1.
        if (this.page <= 0) {
            this.page = DEFAULT_PAGE;
        }
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        // A non-positive size becomes 5, which is already a multiple of 5 and skips the rounding
        // below.
        if (this.pageSize <= 0) {
            this.pageSize = DEFAULT_PAGE_SIZE;
        }
        // Round up to a multiple of 5
        if (this.pageSize % 5 != 0) {
            // For example 7 gives 7 - 2 + 5 = 10 and 12 gives 15, while 10 is kept.
            this.pageSize = this.pageSize - this.pageSize % 5 + 5;
        }
    }
    
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(page);
        dest.writeInt(pageSize);
    }
}
