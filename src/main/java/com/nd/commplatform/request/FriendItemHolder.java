package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdPayFriendListItem;

/**
 * A row of the pay-for-a-friend list; its renderer draws the friend it shows.
 */
final class FriendItemHolder extends ViewHolder {

	private final NdPayFriendListItem item;
	private final FriendItemRenderer renderer;

	FriendItemHolder(NdPayFriendListItem item, FriendItemRenderer renderer) {
		this.item = item;
		this.renderer = renderer;
	}

	final void bind(CacheEntry entry) {
		renderer.render(item, entry);
	}

	final void clear() {
		renderer.clear(item);
	}
}
