package com.solsatra.android91.gand.glofta7nd.GLUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
     * Readies the device facts for a sender working off the UI thread: the context, and the user
     * agent, which a WebView gives only on the UI thread.
     */
    public void setup(Context context)
    {
        if (SUtils.getContext() == null)
        {
            SUtils.setContext(context);
        }
        if (userAgent == null)
        {
            new Handler(Looper.getMainLooper()).post(new UserAgentLoader());
        }
    }

    /**
     * The Android id of this device, or an empty text when the system has none.
     */
    public static String getDeviceId()
    {
        String id = Settings.Secure.getString(SUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
