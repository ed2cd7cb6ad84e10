/*
 * A click calls InfoHolder.open with null as the first argument and the user id read from the
 * session at click time.
 */
package com.nd.commplatform.request;

import android.view.View;

final class BindClickListener implements View.OnClickListener {

	BindClickListener(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		InfoHolder.open(null,ImageLoader.getSession().getUserId());
	}

	final AccountDetailPage owner;
}
