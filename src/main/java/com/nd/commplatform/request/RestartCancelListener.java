package com.nd.commplatform.request;

import android.content.DialogInterface;

/**
 * The cancel button of the account centre's restart dialog: the dialog closes.
 */
final class RestartCancelListener implements DialogInterface.OnClickListener {
	final AccountCenterPage host;

	RestartCancelListener(AccountCenterPage host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
