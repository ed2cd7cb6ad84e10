package com.solsatra.android91.gand.glofta7nd.GLUtils;

import android.provider.Settings;
import android.webkit.WebView;

/**
 * Device facts the game puts into its web addresses.
 */
public final class Device
{
    public static WebView webView;
    public static String userAgent;

    /**
     * The Android id of this device, or an empty text when the system has none.
     */
    public static String getDeviceId()
    {
        String id = Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
