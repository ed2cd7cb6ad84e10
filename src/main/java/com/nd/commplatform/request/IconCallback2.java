/*
 * Receives an avatar image from an asynchronous load and shows it on the host controller. The
 * loading indicator is turned off on every result. Only when the result is an NdIcon with a bitmap
 * does it clear the container background, hide the placeholder and make the image and its frame
 * visible.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback2 extends NdCallbackListener {
	final AccountController host;

	IconCallback2(AccountController o) {
		host = o;
	}

	private void showIcon(NdIcon icon) {
		host.setLoading(false);
		if (icon != null && icon.getBitmap() != null) {
			host.avatarImage.setImageBitmap(icon.getBitmap());
			host.avatarContainer.setBackgroundDrawable(null);
			host.avatarPlaceholder.setVisibility(View.GONE);
			host.avatarImage.setVisibility(View.VISIBLE);
			host.avatarFrame.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onResult(int code, Object result) {
		NdIcon icon = (NdIcon) result;
		host.setLoading(false);
		// A null icon or a missing bitmap leaves the placeholder showing as it was.
		if (icon != null && icon.getBitmap() != null) {
			host.avatarImage.setImageBitmap(icon.getBitmap());
			host.avatarContainer.setBackgroundDrawable(null);
			host.avatarPlaceholder.setVisibility(View.GONE);
			host.avatarImage.setVisibility(View.VISIBLE);
			host.avatarFrame.setVisibility(View.VISIBLE);
		}
	}

}
