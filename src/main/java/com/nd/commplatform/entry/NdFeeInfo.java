/*
 * Describes fee settings: a virtual currency type, an enabled switch, a bit set of flags and
 * optional consumer and subscribe details. A new instance starts with BEAN91, disabled, with no
 * flags. writeToParcel and NdFeeInfoCreator must agree on the order currency, enabled, consumer,
 * subscribe, flags.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;

public class NdFeeInfo implements Parcelable {

    public static final Parcelable.Creator CREATOR = new NdFeeInfoCreator();
    /**
     * Each flag is a distinct bit, so they can be combined with bitwise OR.
     */
    public static final int FLAG_NONE = 0x00;
    public static final int FLAG_FIRST = 0x01;
    public static final int FLAG_SECOND = 0x02;
    public static final int FLAG_THIRD = 0x04;
    
    NdVirtualCurrencyType currencyType;
    boolean enabled;
    int flags;
    
    NdFeeInfoConsumer consumer;

    NdFeeInfoSubscribe subscribe;
    
    public NdFeeInfo() {
        super();
        currencyType = NdVirtualCurrencyType.BEAN91;
        enabled = false;
        flags = FLAG_NONE;
    }
    
    private NdVirtualCurrencyType getCurrencyType() {
        return currencyType;
    }
    private boolean isEnabled() {
        return enabled;
    }
    public final int getFlags() {
        return flags;
    }
    // Keeps only the known flag bits
    public final void setFlags(int flags) {
        // Bits outside the three known ones are dropped; for example 0x0B (bits 1, 2 and 8)
        // becomes 0x03.
        int newFlags =
            ((flags & FLAG_FIRST) != 0 ? FLAG_FIRST : 0)
                | ((flags & FLAG_SECOND) != 0 ? FLAG_SECOND : 0)
                | ((flags & FLAG_THIRD) != 0 ? FLAG_THIRD : 0);
        this.flags = newFlags;
    }
    public final void setConsumer(NdFeeInfoConsumer consumer) {
        this.consumer = consumer;
    }
    public final void setSubscribe(NdFeeInfoSubscribe subscribe) {
        this.subscribe = subscribe;
    }
    public final void setCurrencyType(NdVirtualCurrencyType currencyType) {
        this.currencyType = currencyType;
    }
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public final NdFeeInfoConsumer getConsumer() {
        return consumer;
    }
    public final NdFeeInfoSubscribe getSubscribe() {
        return subscribe;
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is written with Java serialization, which is why the creator casts the result
        // of readSerializable.
        dest.writeSerializable(currencyType);
        // The boolean travels as 1 or 0 and is read back as true for any non-zero value.
        dest.writeInt(enabled ? 1 : 0);
        // A null consumer or subscribe may be written here and comes back as null.
        dest.writeParcelable(consumer, 0);
        dest.writeParcelable(subscribe, 0);
        dest.writeInt(this.flags);
    }
}
