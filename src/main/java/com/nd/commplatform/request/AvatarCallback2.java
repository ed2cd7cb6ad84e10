/*
 * Receives an asynchronous icon result and, when the error code is 0 and both the result and its
 * bitmap are non-null, shows that bitmap in the owning account page's portrait view; any other
 * result leaves the view as it was.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class AvatarCallback2 extends NdCallbackListener {

	@Override
	public final void onResult(int error, Object result) {
		onAvatarResult(error, (NdIcon) result);
	}

	private void onAvatarResult(int error, NdIcon result) {
		if (error == 0 && result != null && result.getBitmap() != null) {
			owner.portraitView.setImageBitmap(result.getBitmap());
		}
	}

	AvatarCallback2(AccountDetailPage tmp) {
		owner = tmp;
	}

	final AccountDetailPage owner;
}
