/*
 * Opens the settings screen for the profile's uin when clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileSettingsClickListener implements View.OnClickListener {
    final ProfilePanel owner;

	ProfileSettingsClickListener(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        ProfileSettingsHelper.open(owner.uin);
    }
}
