/*
 * A click shows the session's current user id through IdDisplay.showId; the id is read when the
 * click happens.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowIdClickListener implements View.OnClickListener {

	ShowIdClickListener(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {

		IdDisplay.showId(ImageLoader.getSession().getUserId());
	}

	final AccountDetailPage owner;
}
