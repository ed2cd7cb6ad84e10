/*
 * Click listener that starts a third-party login with the typed user name and password. It
 * registers a LoginResultCallback with the owner under key 1 and turns loading on before the call.
 */
package com.nd.commplatform.request;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final BillingHelperBase owner;

    private LoginClickListener(BillingHelperBase owner) {
        this.owner = owner;
    }

    /**
     * Delegates to the private constructor; the byte argument is not used.
     */
    LoginClickListener(BillingHelperBase owner, byte b) {
        this(owner);
    }

    @Override
    public final void onClick(View v) {
        String userName = owner.usernameEdit.getText().toString();
        String pwd = owner.passwordEdit.getText().toString();
        LoginResultCallback cb = new LoginResultCallback(this, userName);
        owner.setLoading(false);
        owner.addCallback(1, cb, true);
        owner.setLoading(true);
        // The platform id must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise.
        AccountManager.getInstance().loginThird(Integer.parseInt(owner.accountType.getPlatformId()), userName, pwd, false, owner.getContext(), cb);
    }
}
