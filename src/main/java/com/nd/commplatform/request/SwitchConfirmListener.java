package com.nd.commplatform.request;

import android.content.DialogInterface;

/**
 * The confirm button of the account centre's switch account dialog: the account is switched.
 */
final class SwitchConfirmListener implements DialogInterface.OnClickListener {
	final AccountCenterPage host;

	SwitchConfirmListener(AccountCenterPage host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		host.switchAccount();
	}
}
