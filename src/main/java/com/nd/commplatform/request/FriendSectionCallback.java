/*
 * Turns a loaded friend list into a CacheEntry array of the same size, in list order, and hands it
 * to FriendSectionView.updateSections.
 */
package com.nd.commplatform.request;

import java.util.List;

final class FriendSectionCallback extends FriendDataListener {

    final   FriendSectionView owner;

    FriendSectionCallback(FriendSectionView sectionView) {
        owner = sectionView;
    }

    @Override
    public final void onFriendsLoaded(List list) {
        CacheEntry entries[] = new CacheEntry[list.size()];
        list.toArray(entries);
        owner.updateSections(entries);
    }
}
