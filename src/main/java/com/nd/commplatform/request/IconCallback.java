/*
 * Sets the ChatView avatar from a finished icon request: a zero result code with an icon that
 * holds a bitmap shows that bitmap.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback extends NdCallbackListener {

	final ChatView owner;

	IconCallback(ChatView chatview) {
		owner = chatview;
	}

	private void showIcon(int i, NdIcon ndicon) {

		if (i != 0 || ndicon == null || ndicon.getBitmap() == null) {
			owner.avatarView.setImageResource(DrawableRes.defaultAvatar);
		} else {
			owner.avatarView.setImageBitmap(ndicon.getBitmap());
		}
	}

	@Override
	public final void onResult(int i, Object obj) {
		NdIcon ndicon = (NdIcon) obj;
		// Any nonzero code, null icon or null bitmap falls back to the default avatar drawable, so
		// a failed load still leaves an image in the view.
		if (i != 0 || ndicon == null || ndicon.getBitmap() == null) {
			owner.avatarView.setImageResource(DrawableRes.defaultAvatar);
		} else {
			owner.avatarView.setImageBitmap(ndicon.getBitmap());
		}
	}
}
