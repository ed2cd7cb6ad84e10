package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * Shows a list row's loaded avatar. A failed load or one without a bitmap keeps the default
 * avatar the row shows.
 */
final class AvatarCallback extends NdCallbackListener {

	final UserListItemHolder owner;

	AvatarCallback(UserListItemHolder holder) {
		owner = holder;
	}

	@Override
	public final void onResult(int code, Object data) {
		NdIcon icon = (NdIcon) data;
		if (code == 0 && icon != null && icon.getBitmap() != null) {
			owner.item.iconView.setImageBitmap(icon.getBitmap());
		}
	}
}
