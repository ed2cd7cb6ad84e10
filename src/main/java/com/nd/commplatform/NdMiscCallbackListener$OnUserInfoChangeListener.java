package com.nd.commplatform;

/**
 * Notified by NdMiscCallbackListener.onUserInfoChange; onUserInfoChanged receives no KIND value.
 */
public abstract interface NdMiscCallbackListener$OnUserInfoChangeListener {
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;

    public abstract void onUserInfoChanged();
}
