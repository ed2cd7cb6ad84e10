package com.nd.commplatform.request;

import android.widget.TextView;

import com.nd.commplatform.widget.NdPayFriendListItem;

/**
 * Draws a friend into a row of the pay-for-a-friend list: the name, or the remark when the friend
 * has no name.
 */
final class FriendItemRenderer {

	final void render(NdPayFriendListItem item, CacheEntry entry) {
		String name = entry.getDisplayName();
		if (name == null || name.trim().equals("")) {
			name = entry.getRemark();
		}
		((TextView) item.findViewById(IdRes.name)).setText(name);
	}

	final void clear(NdPayFriendListItem item) {
		((TextView) item.findViewById(IdRes.name)).setText(null);
	}
}
