/*
 * Click handler that calls submitBinding on its PhoneVerifyContent owner, whichever view was
 * clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowClickListenerD implements View.OnClickListener {
    final PhoneVerifyContent owner;

    ShowClickListenerD(PhoneVerifyContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onClick(View view) {
        owner.submitBinding();
    }
}
