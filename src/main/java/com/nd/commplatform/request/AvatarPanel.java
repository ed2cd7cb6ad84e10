package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdUserListItem;

/**
 * An avatar in a row: the row that shows it and the item that keeps the loaded icon's path
 * (AvatarIconCallback).
 */
final class AvatarPanel {

	final NdUserListItem holder;
	final ListItemBase item;

	AvatarPanel(NdUserListItem holder, ListItemBase item) {
		this.holder = holder;
		this.item = item;
	}
}
