package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdUserListItem;

/**
 * The sender's icon on a message row: the row that shows it and the item that keeps the loaded
 * icon's path (BitmapIconCallback).
 */
final class MessageDetailPanelHolder {

	final NdUserListItem holder;
	final ListItemBase item;

	MessageDetailPanelHolder(NdUserListItem holder, ListItemBase item) {
		this.holder = holder;
		this.item = item;
	}
}
