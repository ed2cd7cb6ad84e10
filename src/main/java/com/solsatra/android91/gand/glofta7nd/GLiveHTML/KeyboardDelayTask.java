/*
 * Background step between KeyboardShowTask and KeyboardFocusTask: waits 150 ms off the UI thread,
 * then posts the focus step to the UI thread.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

final class KeyboardDelayTask implements Runnable
{
    KeyboardShowTask task;

    KeyboardDelayTask(KeyboardShowTask showTask)
    {
        task = showTask;
    }

    public void run()
    {
        try
        {
            Thread.sleep(150L);
        }
        catch (InterruptedException e)
        {
        }
        GLLiveActivity.instance.runOnUiThread(new KeyboardFocusTask(this));
    }
}
