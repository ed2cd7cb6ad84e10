/*
 * A click opens the page through DynamicListContent.openPage, whichever view was clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {

	SwitchClickListener(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		DynamicListContent.openPage();
	}

	final AccountDetailPage owner;
}
