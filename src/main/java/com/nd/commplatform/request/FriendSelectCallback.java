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
        // An invitation goes to the friend picked as a message naming its app.
        if (owner.inviteAppId != null) {
            ImageLoader.sendMessage(cacheentry.getUin(), owner.getContext().getString(R.string.nd_invite_message, owner.inviteAppId),
                    owner.getContext(), null);
        }
        // The friends page opened for a pick (114) closes; the friends tab's own page stays.
        ActivityLauncher.closeContent(114);
    }
}
