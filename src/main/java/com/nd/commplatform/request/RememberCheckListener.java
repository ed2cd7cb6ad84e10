/*
 * Copies the remember checkbox's state into page.rememberPassword and then refreshes the page's
 * submit state, in that order.
 */
package com.nd.commplatform.request;

import android.widget.CompoundButton;

final class RememberCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final LoginPage page;

    private RememberCheckListener(LoginPage x) {
        page = x;
    }

    RememberCheckListener(LoginPage x, byte b) {
        this(x);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        page.rememberPassword = flag;
        page.refreshSubmitState();
    }
}
