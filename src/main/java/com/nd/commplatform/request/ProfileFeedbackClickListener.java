/*
 * Opens feedback for the profile panel's uin and nickName on click.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileFeedbackClickListener implements View.OnClickListener {
    final ProfilePanel owner;

	ProfileFeedbackClickListener(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        FeedbackHelper.open(owner.uin, owner.nickName);
    }
}
