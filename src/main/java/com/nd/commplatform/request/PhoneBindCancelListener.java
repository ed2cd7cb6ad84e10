package com.nd.commplatform.request;

import android.view.View;

/**
 * The back button of the phone binding confirmation: goes back to the page below.
 */
final class PhoneBindCancelListener implements View.OnClickListener {
    final PhoneBindContent owner;

    PhoneBindCancelListener(PhoneBindContent owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.launch(null);
    }
}
