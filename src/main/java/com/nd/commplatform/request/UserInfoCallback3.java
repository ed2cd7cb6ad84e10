/*
 * Receives one user's info for the user list holder. On success it attaches the info to each entry
 * whose member user id equals the info's name, marks those entries loaded, and refreshes the
 * adapter so the rows bind. On a nonzero code or a null payload it shows an error through
 * ToastUtil and writes a debug log line.
 */
package com.nd.commplatform.request;

import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback3 extends NdCallbackListener {
	
	UserInfoCallback3(ActivityUserListViewHolder holder) {
		owner = holder;
	}
	
	public final void onResult(int resultCode, Object data) {
		NdUserInfo userInfo = (NdUserInfo) data;
		// Code 0 with a null payload also takes the error branch, so the toast is shown with
		// result code 0.
		if (resultCode == 0 && userInfo != null) {
			String userId = userInfo.getName();
			int count = owner.items.size();
			UserListEntry entry;
			for (int i = 0; i < count; i += 1) {
				entry = (UserListEntry) owner.items.get(i);
				// The loop does not stop at the first match, so every entry for the same user is
				// filled. A name that matches no entry changes nothing, but the adapter is still
				// refreshed.
				if (userId.equals(entry.listItem.getUserId())) {
					entry.userInfo = userInfo;
					entry.loadState = UserListEntry.STATE_LOADED;
				}
			}

			owner.adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showError(this, owner.listView.getContext(), resultCode);
			Log.d("NdActivityUserListViewHolder", "get user info fail.");
		}
	}
	
	private void onUserInfoLoaded(int resultCode, NdUserInfo userInfo) {
		if (resultCode == 0 && userInfo != null) {
			String userId = userInfo.getName();
			int count = owner.items.size();
			UserListEntry entry;
			for (int i = 0; i < count; i += 1) {
				entry = (UserListEntry) owner.items.get(i);
				if (userId.equals(entry.listItem.getUserId())) {
					entry.userInfo = userInfo;
					entry.loadState = UserListEntry.STATE_LOADED;
				}
			}

			owner.adapter.notifyDataSetChanged();
		} else {
			ToastUtil.showError(this, owner.listView.getContext(), resultCode);
			Log.d("NdActivityUserListViewHolder", "get user info fail.");
		}
	}
	
	final ActivityUserListViewHolder owner;
}
