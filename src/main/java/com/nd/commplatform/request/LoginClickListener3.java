/*
 * Handles the login button. It reads the name, password and code fields and validates them through
 * LoginPage. It then lower-cases the name and starts a login whose outcome goes to a
 * LoginResultCallback2 that carries that lower-cased name.
 */
package com.nd.commplatform.request;

import android.view.View;

final class LoginClickListener3 implements View.OnClickListener {

    final LoginPage page;

    private LoginClickListener3(LoginPage x) {
        page = x;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    LoginClickListener3(LoginPage x, byte b) {
        this(x);
    }

    @Override
    public final void onClick(View view) {
        String s = page.nameInput.getText().toString();
        String s1 = page.passwordInput.getText().toString();
        String s2 = page.codeInput.getText().toString();
        if (LoginPage.validateFields(page, s, s1, s2)) {
            // Lower-casing happens after validation, so "Alice" and "alice" reach login and the
            // callback as the same name.
            s = s.toLowerCase();
            // When the code field is empty, the stored verify code is reset before the login
            // request starts.
            if (s2 == null || s2.length() == 0) {
                ImageLoader.getInstance();
                ImageLoader.resetVerifyCode();
            }
            LoginResultCallback2 callback = new LoginResultCallback2(this, s);
            page.setLoading(false);
            page.runRequest(2, callback, true);
            page.setLoading(true);
            if (LoginPage.lastAccountName != null && LoginPage.lastAccountName.equals(s)) {
                ImageLoader.getInstance();
                ImageLoader.login(s, s1, page.getContext(), callback);
                return;
            } else {
                ImageLoader.getInstance();
                ImageLoader.login(s, s1, page.getContext(), callback);
                return;
            }
        }
    }
}
