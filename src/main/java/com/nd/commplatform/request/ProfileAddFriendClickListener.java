/*
 * Adds the profile's uin as a friend through FriendAddHelper when the view is clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileAddFriendClickListener implements View.OnClickListener {
    final ProfilePanel owner;

	ProfileAddFriendClickListener(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        FriendAddHelper.addFriend(owner.uin);
    }
}
