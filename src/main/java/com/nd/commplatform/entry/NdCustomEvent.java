/*
 * Holds one custom event: a required name, two optional parameters, a time in milliseconds and a
 * count. It travels between processes as a Parcelable. writeToParcel writes time, name, both
 * parameters and count in that order, and NdCustomEventCreator reads them back in the same order,
 * so the two must change together.
 */
package com.nd.commplatform.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NdCustomEvent implements Parcelable {
    public static final Parcelable.Creator CREATOR = new NdCustomEventCreator();
    String eventName;
    String paramOne;
    String paramTwo;
    long   time;
    int    count;
    
    private long getTime() {
        return time;
    }
    private void setTime(long time) {
        this.time = time;
    }
    private String getDateString() {
        // The formatter uses the device's default time zone, so the same time value can give a
        // different day on devices in different zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(new Date(time));
    }
    private String getEventName() {
        return eventName;
    }
    private void setEventName(String eventName) {
        this.eventName = eventName;
    }
    private String getParamOne() {
        return paramOne;
    }
    private void setParamOne(String paramOne) {
        this.paramOne = paramOne;
    }
    private String getParamTwo() {
        return paramTwo;
    }
    private void setParamTwo(String paramTwo) {
        this.paramTwo = paramTwo;
    }
    private int getCount() {
        return count;
    }
    private void setCount(int count) {
        this.count = count;
    }
    
    // Strips spaces from the parameters; each must then be at most 15 alphanumeric characters
    private boolean isValid() {
        // A null name fails, and so does a name holding a comma or a semicolon; the name's length
        // and other characters are not checked.
        if (this.eventName == null || 
                (this.eventName != null && (this.eventName.contains(",") || this.eventName.contains(";")))) {
            return false;
        }
        if (this.paramOne != null) {
            // The stripped value is written back to the field, so a call changes the event even
            // when it then returns false; for example "a b" is stored as "ab".
            this.paramOne = this.paramOne.replace(" ", "");
            if (this.paramOne.length() > 15 || !isLegalCh(this.paramOne)) {
                return false;
            }
        }
        if (this.paramTwo != null) {
            this.paramTwo = this.paramTwo.replace(" ", "");
            if (this.paramTwo.length() > 15 || !isLegalCh(this.paramTwo)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Only ASCII digits and letters pass. An empty string has nothing to reject and returns true,
     * so a parameter made only of spaces becomes empty and is valid.
     */
    private static boolean isLegalCh(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char ch = str.charAt(i);
            if (ch >= '0' && ch <= '9')
                continue;
            if (ch >= 'a' && ch <= 'z')
                continue;
            if (ch >= 'A' && ch <= 'Z')
                continue;
            return false;
        }
        return true;
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
        dest.writeString(eventName);
        dest.writeString(paramOne);
        dest.writeString(paramTwo);
        dest.writeInt(count);
    }
}
