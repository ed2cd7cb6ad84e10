/*
 * A dialog button handler that only dismisses the dialog it was clicked in; the button index is
 * ignored.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;


final class DismissClickListener implements
		android.content.DialogInterface.OnClickListener {

	DismissClickListener(BalancePage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}

	final BalancePage owner;
}
