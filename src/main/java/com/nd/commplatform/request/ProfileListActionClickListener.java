/*
 * Launches the screen with id 3001 and null extra data when clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileListActionClickListener implements View.OnClickListener {
    final FriendSectionView owner;

	ProfileListActionClickListener(FriendSectionView owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        ActivityLauncher.launch(3001, null);
    }
}
