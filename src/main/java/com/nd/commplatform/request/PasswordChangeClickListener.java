/*
 * Checks the new-password form and submits it. The two fields must match and pass
 * AndroidVersion.isValidPassword. Then a PasswordChangeCallback is registered through
 * addCallback(1, callback, true), and ImageLoader.setAccountPassword is called with a null user
 * name and the new password. A failed check only shows a toast and sends nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;

final class PasswordChangeClickListener implements View.OnClickListener {
    
    final PasswordChangeView host;
    
    private PasswordChangeClickListener(PasswordChangeView view) {
        this.host = view;
    }
    
    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PasswordChangeClickListener(PasswordChangeView view, byte b) {
        this(view);
    }
    
    @Override
    public final void onClick(View view) {
        String newPwd = host.passwordInput.getText()
                .toString();
        if (newPwd == null) {
            newPwd = "";
        }
        String confirmPwd = host.confirmInput.getText()
                .toString();
        if (confirmPwd == null) {
            confirmPwd = "";
        }
        
        // The match is checked first, so mismatched entries report passwordsNotMatch even when one
        // is also invalid; only matching values reach the password rule.
        if (!confirmPwd.equals(newPwd)) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.passwordsNotMatch);
        }
        else if (!AndroidVersion.isValidPassword(confirmPwd)) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.invalidPassword);
        }
        else {
            NdCallbackListener callback = new PasswordChangeCallback(this);
            host.showLoading(false);
            host.addCallback(1,
                    callback,
                    true);
            host.showLoading(true);
            ImageLoader.getInstance();
            ImageLoader.setAccountPassword(null,
                    confirmPwd,
                    host.getContext(),
                    callback);
        }
    }
}
