/*
 * Click handler held by a PhoneBoundContent page; any click calls ActivityLauncher.launch with
 * null, whichever view was clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CancelClickListenerB implements View.OnClickListener {
    final PhoneBoundContent owner;

    CancelClickListenerB(PhoneBoundContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.launch( null);
    }
}
