/*
 * Makes the shared web view fill its parent in both directions, since -1 is MATCH_PARENT;
 * OrientationTask posts it to the UI thread.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.widget.RelativeLayout;

final class LayoutResetTask implements Runnable
{
    OrientationTask task;

    LayoutResetTask(OrientationTask orientationTask)
    {
        this.task = orientationTask;
    }

    public void run()
    {
        GLLiveActivity.webView.setLayoutParams(new RelativeLayout.LayoutParams(-1 , -1 ));
    }
}
