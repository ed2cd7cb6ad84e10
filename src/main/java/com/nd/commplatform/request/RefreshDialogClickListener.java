/*
 * A click calls SubmitPage.dismissAll, a static call that does not depend on which view was
 * clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class RefreshDialogClickListener implements View.OnClickListener {

	RefreshDialogClickListener(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		SubmitPage.dismissAll();
	}

	final AccountDetailPage owner;
}
