/*
 * Key listener attached to a dialog of a PhoneVerifyContent; returning true from onKey tells the
 * dialog the key was handled, and returning false lets normal processing continue.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final PhoneVerifyContent dialog;

    BackKeyListener(PhoneVerifyContent dialog) {
        super();
        this.dialog = dialog;
    }

    // Consumes the back key so the dialog cannot be dismissed with it.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch(keyCode) {
            // 4 is KeyEvent.KEYCODE_BACK. No action is checked, so both the down and the up event
            // are consumed.
            case 4: {
                handled = true;
                break;
            }
            // Every other key returns false and is processed as usual.
            default: {
                break;
            }
        }

        return handled;
    }
}
