package com.nd.commplatform.request;

import android.view.View;

final class DialogRetryListener implements View.OnClickListener {
    final AccountLoginContent dialog;

    DialogRetryListener(AccountLoginContent dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Submits account, phone and code for verification on the owning login content.
        dialog.submitRegistration();
    }
}
