/*
 * Hides the custom soft keyboard when the input field reports Next, Done or an Enter key, and
 * reports those actions as consumed.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener
{
    SoftKeyboard keyboard;
    GLLiveActivity activity;

    EditorActionListener( SoftKeyboard keyboard, GLLiveActivity activity )
    {
        this.keyboard = keyboard;
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Returning false for any other action lets the text field apply its default handling.
        boolean flag = false;
        if ( (actionId == EditorInfo.IME_ACTION_NEXT) ||
           (actionId == EditorInfo.IME_ACTION_DONE)
           || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) )
        {
            this.keyboard.hide();
            flag = true;
        }
        return flag;
    }
}
