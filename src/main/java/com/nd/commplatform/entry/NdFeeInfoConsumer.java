/*
 * Carries a code, a list of string values and a limit, passed through a Parcel; writeToParcel
 * writes code, value count, values and limit, and NdFeeInfoConsumerCreator reads them in that
 * order.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class NdFeeInfoConsumer implements Parcelable {

    public static final Parcelable.Creator CREATOR = new NdFeeInfoConsumerCreator();
    /**
     * A new instance does not start with these markers: code and limit are 0 until set.
     */
    public static final int UNSET_CODE = -1;
    public static final int UNSET_LIMIT = -1;
    
    int code;
    String[] values;
    int limit;
    
    public final int getCode() {
        return code;
    }
    public final void setCode(int code) {
        this.code = code;
    }
    public final void setValues(String[] values) {
        this.values = values;
    }
    public final void setLimit(int limit) {
        this.limit = limit;
    }
    public final String[] getValues() {
        return values;
    }
    public final int getLimit() {
        return limit;
    }
    
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // A null array is written as length 0 plus an empty array, so it comes back as an empty
        // array, not null.
        dest.writeInt(values == null ? 0 : values.length);
        dest.writeStringArray(values == null ? new String[0] : values);
        dest.writeInt(limit);
    }
}
