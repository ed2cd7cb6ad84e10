/*
 * Click listener that opens the user profile for the captured member's user id.
 */
package com.nd.commplatform.request;

import android.view.View;

final class LinkClickListener2 implements View.OnClickListener {
    final ActivityMember entry;
    final ActivityAddresserView owner;

    LinkClickListener2(ActivityAddresserView owner, ActivityMember item) {
        this.owner = owner;
        this.entry = item;
    }

    @Override
    public final void onClick(View view) {
        FriendActions.openUserProfile(this.entry.getUserId());
    }
}
