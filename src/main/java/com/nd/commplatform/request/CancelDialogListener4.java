/*
 * Dialog button handler that just cancels the dialog it is attached to, whatever the pressed
 * button index.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelDialogListener4 implements DialogInterface.OnClickListener {
	final AccountController host;
		
	CancelDialogListener4(AccountController o) {
		host = o;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
