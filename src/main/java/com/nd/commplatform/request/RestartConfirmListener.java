package com.nd.commplatform.request;

import android.content.DialogInterface;

/**
 * The confirm button of the account centre's restart dialog: the account is switched.
 */
final class RestartConfirmListener implements DialogInterface.OnClickListener {
	final AccountCenterPage host;

	RestartConfirmListener(AccountCenterPage host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.switchAccount();
	}
}
