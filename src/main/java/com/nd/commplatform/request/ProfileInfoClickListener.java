/*
 * Opens the user info page for the profile's uin, doing nothing while uin is null.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileInfoClickListener implements View.OnClickListener {
    final ProfilePanel owner;

	ProfileInfoClickListener(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        if (owner.uin != null) {
            UserInfoContent.openInfoPage(owner.uin);
        }
    }
}
