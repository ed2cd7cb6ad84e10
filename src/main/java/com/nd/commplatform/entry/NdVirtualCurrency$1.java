/*
 * Parcelable creator for NdVirtualCurrency: it builds a new instance and reads name, amount, unit
 * and type in the order writeToParcel writes them.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;

final class NdVirtualCurrency$1 implements Parcelable.Creator
{
    private static NdVirtualCurrency[] createArray()
    {
        return null;
    }
    
    private static NdVirtualCurrency readFromParcel(Parcel source)
    {
        NdVirtualCurrency that = new NdVirtualCurrency();
        that.name = source.readString();
        that.amount = source.readInt();
        that.unit = source.readString();
        // The type was written with writeSerializable, so it is read back the same way and cast to
        // the enum.
        that.type = (NdVirtualCurrencyType) source.readSerializable();
        return that;
    }

    @Override
    public final Object createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return createArray();
    }
}
