/*
 * Handles the exit confirmation dialog's buttons: positive leaves the live activity, negative just
 * closes the dialog.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.DialogInterface;

final class ExitDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    GLLiveActivity activity;

    ExitDialogClickListener(GLLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {

        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; any other button does
        // nothing.
        if (which == -1)
        {
            activity.exitLive(false);
        }
        else if (which == -2)
        {
            dialog.dismiss();
        }
    }
}
