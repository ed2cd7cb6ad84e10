/*
 * Click handler that asks its PhoneBindContent owner to submit again by calling submitRequest.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final PhoneBindContent owner;

    RetryClickListener(PhoneBindContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onClick(View u) {
        owner.submitRequest();
    }
}
