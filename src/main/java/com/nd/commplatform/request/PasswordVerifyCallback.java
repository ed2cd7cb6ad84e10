/*
 * Handles the reply after the user re-enters the password to change the permission switch. On
 * success it sets the password flag, inverts the switch, saves the new state through saveSwitch
 * and cancels the dialog. On failure it shows the error and leaves both the dialog and the switch
 * unchanged.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

final class PasswordVerifyCallback extends NdCallbackListener {
    
    final PasswordVerifyClickListener parent;
    final DialogInterface dialog;
    
    PasswordVerifyCallback(PasswordVerifyClickListener listener,
            DialogInterface dlg) {
        this.parent = listener;
        this.dialog = dlg;
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        boolean flag = true;
        parent.host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    parent.host.getContext(),
                    result);
            return;
        }
        ImageLoader.getInstance();
        ImageLoader.setPasswordFlag(true);
        // flag is always true, so enabled ends as the opposite of the current switch: checked
        // becomes false, unchecked becomes true.
        boolean enabled = flag;
        // Flips the switch and passes the new state to saveSwitch, then cancels the dialog.
        if (parent.host.permissionSwitch.isChecked()) {
            enabled = false;
        }
        parent.host.permissionSwitch.setChecked(enabled);
        parent.host.saveSwitch(parent.host.permissionSwitch.isChecked());
        dialog.cancel();
    }
}
