/*
 * Handles the hub's network error dialog buttons: retry reloads the default hub page through the
 * activity, exit leaves the hub, and any other button value does nothing.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.DialogInterface;

final class NetworkErrorClickListener implements android.content.DialogInterface.OnClickListener
{
    GLLiveActivity activity;

    NetworkErrorClickListener(GLLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // -1 is BUTTON_POSITIVE (retry) and -2 is BUTTON_NEGATIVE (exit).
        if (which == -1)
        {
            activity.loadDefault();
        }
        else if (which == -2)
        {
            activity.exitLive(false);
        }
    }
}
