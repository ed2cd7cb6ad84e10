/*
 * Dialog button handler that cancels its dialog for any button, the same behaviour as
 * DialogCancelListener.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
    
    DialogDismissListener(AccountView owner) {
		super();
		this.owner = owner;
	}

	final AccountView	owner;
}
