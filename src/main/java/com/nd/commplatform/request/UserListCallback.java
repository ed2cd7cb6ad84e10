/*
 * Handles a batch of fetched user infos for an ActivityUserNonScrollListViewHolder. It fills in
 * every matching entry that is not done yet, then schedules a refresh. A failure schedules a retry
 * instead.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.List;

final class UserListCallback extends NdCallbackListener {
    final ActivityUserNonScrollListViewHolder owner;

    UserListCallback(ActivityUserNonScrollListViewHolder owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(int code, Object data) {
        List<NdUserInfo> userInfos = (List<NdUserInfo>) data;
        owner.parentContent.showLoading(false);
        // Stays true when the code is nonzero or the list is null, and either case leads to the
        // retry path.
        boolean needRetry = true;
        
        if (code == 0 && userInfos != null) {
            int infoCount = userInfos.size();
            // Each info is compared with every entry, so the work is infos times entries.
            for (int j = 0; j < infoCount; ++j) {
                NdUserInfo currentInfo = userInfos.get(j);
                int entryCount = owner.items.size();
                for (int i = 0; i < entryCount; ++i) {
                    UserEntry entry = owner.items.get(i);
                    // Done entries are skipped, so if two infos share a name, only the first fills
                    // the entry.
                    if (entry.state == UserEntry.STATE_DONE) {
                        continue;
                    }
                    String userName = currentInfo.getName();
                    // Every pending entry whose user id equals the name matches, so duplicate
                    // members all receive the same info.
                    if (userName != null && userName.equals(entry.entry.getUserId())) {
                        entry.userInfo = currentInfo;
                        entry.state = UserEntry.STATE_DONE;
                    }
                }
            }
            // The refresh waits 1000 ms; the retry below waits 5000 ms.
            owner.listView.postDelayed(new RefreshTask(this), 1000);
            needRetry = false;
        }
        
        if (needRetry) {
            ErrorHandler.showErrorTip(this, owner.listView.getContext(), code);
            owner.listView.postDelayed(new RetryRefreshTask(this), 5000);
        }
    }
}
