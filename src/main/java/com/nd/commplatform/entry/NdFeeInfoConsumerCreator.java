/*
 * Rebuilds an NdFeeInfoConsumer from a Parcel. It reads the count written before the array,
 * allocates an array of that size, then fills it with readStringArray, which expects that length
 * to match the stored one.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

final class NdFeeInfoConsumerCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel source) {
        NdFeeInfoConsumer consumer = new NdFeeInfoConsumer();
        consumer.code = source.readInt();
        int valuesSize = source.readInt();
        consumer.values = new String[valuesSize];
        source.readStringArray(consumer.values);
        consumer.limit = source.readInt();
        return consumer;
    }

    public final Object[] newArray(int size) {
        return null;
    }
}
