/*
 * Makes sure the user is logged in: if already so, it marks the helper successful and not busy at
 * once; otherwise it starts the login and returns, leaving isBusy set until LoginListener reports.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.nd.commplatform.NdCommplatform;

final class LoginTask implements Runnable {
    final NDHelper helper;

    LoginTask(NDHelper paramNDHelper) {
        helper = paramNDHelper;
    }

    @Override
    public final void run() {
        if (!NdCommplatform.getInstance().isLogined()) {
            NdCommplatform.getInstance().ndLogin(SUtils.getContext().getApplicationContext(), new LoginListener(this));
            return;
        }
        helper.resultSuccess = true;
        helper.isBusy =false;
    }
}
