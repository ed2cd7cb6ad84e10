/*
 * Handles the jump-to-game dialog: the positive button calls the page's jumpToGame with the
 * activity's stored gamePackage, the negative button closes the dialog.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.DialogInterface;

final class JumpDialogClickListener implements android.content.DialogInterface.OnClickListener
{
    GLLiveActivity activity;

    JumpDialogClickListener(GLLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {

        if (which == -1)
        {
            //call jump to game
            GLLiveActivity.webView.loadUrl("javascript:jumpToGame(" + activity.gamePackage + ")");
        }
        else if (which == -2)
        {
            dialog.dismiss();
        }
        // Cleared after any button so a later dialog does not reuse the old package.
        activity.gamePackage = "";
    }
}
