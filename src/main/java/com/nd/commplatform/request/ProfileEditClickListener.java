/*
 * Opens the app list for the profile's uin and name, skipping the click while name is null.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileEditClickListener implements View.OnClickListener {
    final ProfilePanel owner;

	ProfileEditClickListener(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        if (owner.name != null) {
            FriendAppListContent.openAppList(owner.uin, owner.name);
        }
    }
}
