/*
 * Opens the profile of the friend picked in a section panel, using the selected CacheEntry's uin.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.friend.NdFriendSectionPanel;

final class ProfileFriendSelectListener implements NdFriendSectionPanel.OnItemSelectedListener {
    final ProfileListPanel owner;

	ProfileFriendSelectListener(ProfileListPanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onItemSelected(CacheEntry entry) {
        ProfilePanel.showProfile(entry.getUin());
    }
}
