package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.app.Activity;

final class PopupMessageTask implements Runnable
{
    String message;
    boolean flag;
    GLiveJavascriptInterface jsInterface;

    PopupMessageTask( GLiveJavascriptInterface jsInterface, String message, boolean flag )
    {
        this.jsInterface = jsInterface;
        this.message = message;
        this.flag = flag;
    }

    /**
     * Posted to the UI thread; shows the message on keyAwareLayout of the current activity.
     */
    public void run()
    {
        Activity context = GLLiveActivity.getActivityContext();
        GLLiveActivity.showPopupMessage( context, GLLiveActivity.keyAwareLayout, message, flag);
    }
}
