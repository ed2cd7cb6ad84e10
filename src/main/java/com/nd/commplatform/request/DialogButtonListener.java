/*
 * Click listener that forwards every click to submitLogin on the AccountLoginContent it was built
 * with, whichever view was clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class DialogButtonListener implements View.OnClickListener {
    final AccountLoginContent dialog;

    DialogButtonListener(AccountLoginContent dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.submitLogin();
    }
}
