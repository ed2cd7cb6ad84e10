/*
 * Click handler that calls requestCode on its PhoneVerifyContent owner, whichever view was
 * clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowClickListenerC implements View.OnClickListener {
    final PhoneVerifyContent owner;

    ShowClickListenerC(PhoneVerifyContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onClick(View view) {
        owner.requestCode();
    }
}
