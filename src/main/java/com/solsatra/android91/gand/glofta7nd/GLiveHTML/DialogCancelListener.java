/*
 * Cancelling the dialog closes the live activity through exitLive(false), the same call the exit
 * dialog's positive button makes.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener
{
    GLLiveActivity activity;

    DialogCancelListener(GLLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
        activity.exitLive(false);
    }
}
