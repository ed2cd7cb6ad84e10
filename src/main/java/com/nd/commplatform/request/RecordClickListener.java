/*
 * When the account page has user info, a click calls AppActions.openApp with the session's user
 * id; otherwise a click does nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RecordClickListener implements View.OnClickListener {

	RecordClickListener(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		if (owner.userInfo != null) {
			AppActions.openApp(ImageLoader.getSession().getUserId());
		}
	}

	final AccountDetailPage owner;
}
