package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdUserListItem;

/**
 * An achievement's icon in a row: the row that shows it, the item that keeps the loaded icon's
 * path, and the achievement (AchieveIconCallback shows it gray until it is unlocked).
 */
final class AchievePanel {

	final NdUserListItem holder;
	final ListItemBase iconItem;
	private final Object data;

	AchievePanel(NdUserListItem holder, ListItemBase iconItem, Object data) {
		this.holder = holder;
		this.iconItem = iconItem;
		this.data = data;
	}

	final Object getData() {
		return data;
	}
}
