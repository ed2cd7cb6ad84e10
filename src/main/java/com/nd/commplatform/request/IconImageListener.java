package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * Shows a platform's fetched icon in its row of PlatformListPage; without one the row keeps its
 * image.
 */
final class IconImageListener extends NdCallbackListener {

	final PlatformListCallback owner;
	private final ImageView icon;

	IconImageListener(PlatformListCallback owner, ImageView icon) {
		this.owner = owner;
		this.icon = icon;
	}

	@Override
	public final void onResult(int code, Object data) {
		NdIcon ndIcon = (NdIcon) data;
		if (code == 0 && ndIcon != null && ndIcon.getBitmap() != null) {
			icon.setImageBitmap(ndIcon.getBitmap());
		}
	}
}
