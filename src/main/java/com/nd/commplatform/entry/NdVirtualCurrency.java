/*
 * Describes an amount of virtual currency: its display name, integer amount, unit, and whether it
 * is the platform coin or an app-defined one. The fields are package-private so the
 * NdVirtualCurrency$1 creator can fill them. writeToParcel sets the order in which that creator
 * reads them.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 虚拟币的一些详细数据
 *
 */
public class NdVirtualCurrency implements Parcelable {
    /**
     * 虚拟币类型: the platform's own coin, or a currency the app defines.
     */
    public enum NdVirtualCurrencyType {
        BEAN91, CUSTOM
    }

    String name;
    
    int amount;
    
    String unit;
    
    NdVirtualCurrencyType type;
    
    /**
     * amount has a public setter but is read only through this private getter or by package access
     * to the field.
     */
    private int getAmount() {
        return amount;
    }
    
    public final String getName() {
        return name;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void setType(NdVirtualCurrencyType type) {
        this.type = type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUnit() {
        return unit;
    }

    public final void setUnit(String unit) {
        this.unit = unit;
    }

    public final NdVirtualCurrencyType getType() {
        return type;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, amount, unit, type must match NdVirtualCurrency$1.readFromParcel; moving
        // one field shifts every later read.
        dest.writeString(name);
        dest.writeInt(amount);
        dest.writeString(unit);
        dest.writeSerializable(type);        
    }
    
    public static final Parcelable.Creator CREATOR = new NdVirtualCurrency$1();
}
