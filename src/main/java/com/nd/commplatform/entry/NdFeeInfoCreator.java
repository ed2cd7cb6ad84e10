/*
 * Rebuilds an NdFeeInfo from a Parcel, reading currency type, enabled flag, consumer, subscribe
 * and flags in the order writeToParcel wrote them.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;

final class NdFeeInfoCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel source) {
        // Each read below overwrites one of the constructor's defaults.
        NdFeeInfo feeInfo = new NdFeeInfo();
        feeInfo.currencyType = (NdVirtualCurrencyType) source.readSerializable();
        feeInfo.enabled = source.readInt() != 0;
        feeInfo.consumer = source.readParcelable(
                NdFeeInfoConsumer.class.getClassLoader());
        feeInfo.subscribe = source.readParcelable(
                NdFeeInfoSubscribe.class.getClassLoader());
        // Flags are assigned directly, so unknown bits in the parcel are kept rather than masked
        // as setFlags would do.
        feeInfo.flags = source.readInt();
        return feeInfo;
    }

    public final Object[] newArray(int size) {
        return null;
    }
}
