/*
 * Copies a loaded friend list into a CacheEntry array and passes it to the list panel.
 */
package com.nd.commplatform.request;

import java.util.List;

final class ProfileListCallback extends FriendDataListener {
    final ProfileListPanel owner;

	ProfileListCallback(ProfileListPanel owner) {
        this.owner = owner;
    }

	@Override
	public final void onListLoaded(List list) {
        // Every list item must be a CacheEntry, or toArray throws ArrayStoreException.
        CacheEntry[] arr = new CacheEntry[list.size()];
        list.toArray(arr);
        
        ProfileListPanel.applyFriends(owner, arr);
    }
}
