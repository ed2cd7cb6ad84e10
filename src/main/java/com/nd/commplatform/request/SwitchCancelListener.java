package com.nd.commplatform.request;

import android.content.DialogInterface;

/**
 * The cancel button of the account centre's switch account dialog: the dialog closes.
 */
final class SwitchCancelListener implements DialogInterface.OnClickListener {
	final AccountCenterPage host;

	SwitchCancelListener(AccountCenterPage host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
