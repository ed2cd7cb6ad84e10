/*
 * Ends the account page's loading state as soon as the icon result arrives, on every outcome. It
 * then fills both the small and the large avatar view with the returned bitmap. On a non-zero
 * error, a null result or a null bitmap, both views get the default icon instead.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback5 extends NdCallbackListener

{

	IconCallback5(AccountDetailPage tmp) {
		owner = tmp;

	}

	private void onIconResult(int error, NdIcon s) {

		owner.setLoading(false);
		if (error == 0 && s != null && s.getBitmap() != null) {

			owner.avatarView.setImageBitmap(s.getBitmap());

			owner.largeAvatarView.setImageBitmap(s.getBitmap());

		} else {

			owner.avatarView.setImageResource(DrawableRes.DEFAULT_ICON);

			owner.largeAvatarView.setImageResource(DrawableRes.DEFAULT_ICON);

		}

	}

	@Override
	public final void onResult(int error, Object result) {

		onIconResult(error, (NdIcon) result);

	}

	final AccountDetailPage owner;

}
