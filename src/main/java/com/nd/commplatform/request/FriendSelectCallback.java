package com.nd.commplatform.request;

import com.nd.commplatform.friend.NdFriendSectionPanel;

final class FriendSelectCallback
implements NdFriendSectionPanel.OnFriendSelectedListener {

    final   FriendSectionView owner;

    FriendSelectCallback(FriendSectionView sectionView) {
        owner = sectionView;
    }

    @Override
    public final void onFriendSelected(CacheEntry cacheentry) {
        String remark = cacheentry.getRemark();
        String name = cacheentry.getDisplayName();
        // A blank or null display name falls back to the remark, which may itself be null.
        if(name == null || name.trim().equals("")) {
            name = remark;
        }
        MessageInputPanel.setTarget(cacheentry.getUin(), name);
    }
}
