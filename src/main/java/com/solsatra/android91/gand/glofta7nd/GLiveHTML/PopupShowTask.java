/*
 * UI-thread step after IconLoadTask: shows the fetched message and icon as a popup on the layout
 * and activity that IconLoadTask was given.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.graphics.Bitmap;

final class PopupShowTask implements Runnable
{
    IconLoadTask task;
    String message;
    Bitmap icon;

    PopupShowTask(IconLoadTask iconLoadTask, String message, Bitmap ico)
    {
        this.task = iconLoadTask;
        this.message = message;
        this.icon = ico;
    }

    public void run()
    {
        GLLiveActivity.showPopupMessage(task.act, task.source, message , true, icon , null);
    }
}
