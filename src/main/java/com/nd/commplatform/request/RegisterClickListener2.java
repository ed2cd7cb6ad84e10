/*
 * Click handler that ignores the clicked view and calls ActivityLauncher.launch with id 1007 and
 * no extra data.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RegisterClickListener2 implements View.OnClickListener {

    final LoginPage page;

    private RegisterClickListener2(LoginPage x) {
        page = x;
    }

    /**
     * The byte argument is ignored.
     */
    RegisterClickListener2(LoginPage x, byte b) {
        this(x);
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.launch(1007, null);
    }
}
