/*
 * Handles a batch of user infos for the header holder's secondary list. Each returned info is
 * matched by name against the member user id of every entry that is not yet loaded, and each match
 * takes the info and becomes loaded. The adapter is refreshed only if at least one entry changed.
 * One second later a DelayedRefreshTask sets canLoad and calls loadAvatars again.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.List;

final class UserInfoListCallback extends NdCallbackListener {
	
	UserInfoListCallback(ActivityUserListHeaderHolder holder) {
		owner = holder;
	}
	
	public final void onResult(int resultCode, Object data) {
		List list = (List) data;
		if (resultCode == 0 && list != null) {
			int listCount = list.size();
			int topicCount;
			NdUserInfo userInfo;
			SecondaryUserListEntry entry;
			int cnt = 0;
			for (int i = 0; i < listCount; i += 1) {
				userInfo = (NdUserInfo) list.get(i);

				// Entries already loaded are skipped, so a repeated name fills only entries still
				// waiting. For example, with infos a, a and entries a and b waiting, only entry a
				// changes and cnt ends at 1.
				topicCount = owner.items.size();
				for (int j = 0; j < topicCount; j += 1) {
					entry = (SecondaryUserListEntry) owner.items.get(j);
					if (entry.loadState != SecondaryUserListEntry.STATE_LOADED) {
						String userId = userInfo.getName();
						// An info with a null name matches no entry.
						if (userId == null || userId.equals(entry.listItem.getUserId()) == false) {
							continue;
						}

						entry.userInfo = userInfo;
						entry.loadState = SecondaryUserListEntry.STATE_LOADED;
						cnt += 1;
					}
				}
			}

			if (cnt > 0) {
				owner.adapter.notifyDataSetChanged();
			}

			// The follow-up is posted on every successful result, even when cnt is 0, so loading
			// resumes after 1000 ms.
			owner.listView.postDelayed(new DelayedRefreshTask(this), 1000);
		} else {
			// A failure posts no follow-up, so loadAvatars is not called again from here.
			ToastUtil.showError(this, owner.listView.getContext(), resultCode);
		}
	}
	
	private void onUserInfoListLoaded(int resultCode, List list) {
		if (resultCode == 0 && list != null) {
			int listCount = list.size();
			int topicCount;
			NdUserInfo userInfo;
			SecondaryUserListEntry entry;
			int cnt = 0;
			for (int i = 0; i < listCount; i += 1) {
				userInfo = (NdUserInfo) list.get(i);

				topicCount = owner.items.size();
				for (int j = 0; j < topicCount; j += 1) {
					entry = (SecondaryUserListEntry) owner.items.get(j);
					if (entry.loadState != SecondaryUserListEntry.STATE_LOADED) {
						String userId = userInfo.getName();
						if (userId == null || userId.equals(entry.listItem.getUserId()) == false) {
							continue;
						}

						entry.userInfo = userInfo;
						entry.loadState = SecondaryUserListEntry.STATE_LOADED;
						cnt += 1;
					}
				}
			}

			if (cnt > 0) {
				owner.adapter.notifyDataSetChanged();
			}

			owner.listView.postDelayed(new DelayedRefreshTask(this), 1000);
		} else {
			ToastUtil.showError(this, owner.listView.getContext(), resultCode);
		}
	}
	
	final ActivityUserListHeaderHolder owner;
}
