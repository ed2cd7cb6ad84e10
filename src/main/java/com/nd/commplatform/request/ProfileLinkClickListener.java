/*
 * Click listener that opens the app action whose id is held by the captured ActivityActionItem.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileLinkClickListener implements View.OnClickListener {
    final ActivityActionItem entry;
    final ActivityAddresserView owner;

    ProfileLinkClickListener(ActivityAddresserView owner, ActivityActionItem item) {
        this.owner = owner;
        this.entry = item;
    }

    @Override
    public final void onClick(View view) {
        AppActions.openAction(this.entry.getId());
    }
}
