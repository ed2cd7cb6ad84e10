/*
 * Final step of showing the custom keyboard, run on the UI thread: reveals the input bar, focuses
 * its field, opens the system keyboard for it, and puts the cursor after any existing text.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardFocusTask implements Runnable
{
    KeyboardDelayTask task;

    KeyboardFocusTask(KeyboardDelayTask delayTask)
    {
        task = delayTask;
    }

    public void run()
    {
        task.task.keyboard.layout.setVisibility(View.VISIBLE);
        task.task.keyboard.editText.requestFocus();
        ((InputMethodManager)GLLiveActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(task.task.keyboard.editText, 0);
        task.task.keyboard.editText.setSelection(task.task.keyboard.editText.getText().length());
    }
}
