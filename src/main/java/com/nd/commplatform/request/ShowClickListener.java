/*
 * Click handler that opens the verify page through PhoneVerifyContent.openVerifyPage with the
 * owning PhoneNumberContent's phoneNumber, read at click time.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowClickListener implements View.OnClickListener {
    final PhoneNumberContent owner;

    ShowClickListener(PhoneNumberContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onClick(View view) {
        PhoneVerifyContent.openVerifyPage(owner.phoneNumber);
    }
}
