/*
 * Dialog button handler that checks the typed password before the switch change is sent. Empty
 * input shows an enterPassword message, and an invalid password shows a toast. A valid one
 * registers a PasswordVerifyCallback holding the dialog, then calls ImageLoader.setAccountPassword
 * with a null user name. The dialog is passed along so the callback can cancel it once the server
 * accepts.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;

final class PasswordVerifyClickListener implements
        DialogInterface.OnClickListener {
    
    final SwitchView host;
    final EditText input;
    
    PasswordVerifyClickListener(SwitchView view,
            EditText editText) {
        this.host = view;
        this.input = editText;
    }
    
    @Override
    public final void onClick(DialogInterface dlg, int which) {
        
        String pwd = input.getText()
                .toString();
        if (pwd == null || pwd.length() == 0) {
            ErrorHandler.showMessage(host.getContext(),
                    host.getContext()
                            .getString(StringRes.enterPassword));
        }
        else if (!AndroidVersion.isValidPassword(pwd)) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.invalidPassword);
        }
        else {
            NdCallbackListener callback = new PasswordVerifyCallback(this, dlg);
            host.showLoading(false);
            host.addCallback(3,
                    callback,
                    true);
            host.showLoading(true);
            ImageLoader.getInstance();
            ImageLoader.setAccountPassword(null,
                    pwd,
                    host.getContext(),
                    callback);
        }
    }
}
