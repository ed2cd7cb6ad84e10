package com.nd.commplatform.request;

import android.content.DialogInterface;

/** Cancel of page 1302's pay-password dialog: nothing is paid and the page stays. */
final class InputCancelListener implements DialogInterface.OnClickListener {

	InputCancelListener(BuyInfoContent tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final BuyInfoContent owner;
}
