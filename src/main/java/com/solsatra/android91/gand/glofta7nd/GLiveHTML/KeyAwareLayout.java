/*
 * Root layout that intercepts the Back key before the input method sees it, so Back first closes
 * the custom soft keyboard and otherwise hides the system keyboard.
 */
package com.solsatra.android91.gand.glofta7nd.GLiveHTML;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

final class KeyAwareLayout extends RelativeLayout
{
        GLLiveActivity activity;

        public KeyAwareLayout(GLLiveActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        public boolean dispatchKeyEventPreIme(KeyEvent event)
        {
            boolean flag;
            // On SDK level 7, or for any other key, the normal pre-IME dispatch runs unchanged.
            if (Build.VERSION.SDK_INT != 7 && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                flag = true;
                // Action 1 is KeyEvent.ACTION_UP; the down event of Back is consumed without
                // effect.
                if (event.getAction() == 1)
                {
                    if (activity.softKeyboard.shown)
                    {
                        activity.softKeyboard.hide();
                    }
                    else
                    {
                        InputMethodManager imm = (InputMethodManager)GLLiveActivity.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(GLLiveActivity.webView.getWindowToken(), 0);
                        // Returning false here lets Back continue to normal handling after the
                        // system keyboard is hidden.
                        flag = false;
                    }
                }
            }
            else
            {
                flag = super.dispatchKeyEventPreIme(event);
            }
            return flag;
        }
    }
