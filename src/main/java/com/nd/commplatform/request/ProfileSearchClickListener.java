/*
 * Opens friend search seeded with the profile's uin, nickName and keyword.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileSearchClickListener implements View.OnClickListener {
    final ProfilePanel owner;

	ProfileSearchClickListener(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        FriendSearchContent.openSearch(owner.uin, owner.nickName, owner.keyword);
    }
}
