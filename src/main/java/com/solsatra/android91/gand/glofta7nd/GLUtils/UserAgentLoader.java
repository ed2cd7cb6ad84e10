/*
 * Reads the default WebView user agent into Device.userAgent, storing a fixed fallback string if
 * building the WebView or reading its settings throws.
 */
package com.solsatra.android91.gand.glofta7nd.GLUtils;

import android.webkit.WebView;

final class UserAgentLoader implements Runnable
{
    public void run()
    {
        try
        {
            Device.webView = new WebView(SUtils.getContext());
            Device.userAgent = Device.webView.getSettings().getUserAgentString();
            Device.webView = null;
        }
        catch(Exception e)
        {
            Device.userAgent = "GL_EMU_001";
        }
    }
}
