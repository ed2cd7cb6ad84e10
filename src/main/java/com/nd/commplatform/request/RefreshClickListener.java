/*
 * Forwards a tap on its view to RegisterPage.sendVerifyCode and holds no state other than the
 * page.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final RegisterPage host;

    RefreshClickListener(RegisterPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        this.host.sendVerifyCode();
    }
}
