/*
 * Click handler that opens the verify page through PhoneVerifyContent.openVerifyPage with the
 * owning PhoneBoundContent's phoneNumber, read at click time.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowClickListenerB implements View.OnClickListener {
    final PhoneBoundContent owner;

    ShowClickListenerB(PhoneBoundContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onClick(View view) {
        PhoneVerifyContent.openVerifyPage(owner.phoneNumber);
    }
}
