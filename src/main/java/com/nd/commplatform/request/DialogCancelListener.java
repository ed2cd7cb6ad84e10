/*
 * Dialog button handler that only cancels its dialog, whichever button was pressed.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
	 DialogCancelListener(AccountView owner) {
		super();
		this.owner = owner;
	}

	final AccountView	owner;
}
