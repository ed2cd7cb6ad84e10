package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdUserListItem;

/**
 * An icon in a row for an entry, which may be none (PanelIconCallback): the row that shows it.
 */
final class IconPanel {

	/** What the row shows, with the item that keeps the loaded icon's path. */
	interface Entry {
		ListItemBase getIconItem();
	}

	final NdUserListItem holder;
	final Entry entry;

	IconPanel(NdUserListItem holder, Entry entry) {
		this.holder = holder;
		this.entry = entry;
	}
}
