/*
 * Checks the registration form and submits it. An empty account, an empty password, or a password
 * failing AndroidVersion.isValidPassword shows a toast and sends nothing. Otherwise a
 * RegisterCallback is registered through addCallback(1, callback, true), and
 * ImageLoader.setAccountPassword gets the entered account and password. The checks run in that
 * order, so only the first failing one is reported.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;

final class RegisterClickListener implements View.OnClickListener {
    
    final RegisterView host;
    
    private RegisterClickListener(RegisterView view) {
        this.host = view;
    }
    
    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    RegisterClickListener(RegisterView view, byte b) {
        this(view);
    }
    
    @Override
    public final void onClick(View view) {
        
        String username = host.accountInput.getText()
                .toString();
        String password = host.passwordInput.getText()
                .toString();
        // Both fields empty reports accountEmpty, since the account is checked before the
        // password.
        if (username == null || username.length() == 0) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.accountEmpty);
        }
        else if (password == null || password.length() == 0) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.passwordEmpty);
        }
        else if (!AndroidVersion.isValidPassword(password)) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.registerPasswordInvalid);
        }
        else {
            NdCallbackListener callback = new RegisterCallback(this);
            host.showLoading(false);
            host.addCallback(1,
                    callback,
                    true);
            host.showLoading(true);
            ImageLoader.getInstance();
            ImageLoader.setAccountPassword(username,
                    password,
                    host.getContext(),
                    callback);
        }
    }
}
