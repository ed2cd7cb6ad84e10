package com.nd.commplatform.request;

import android.content.DialogInterface;

/** Cancel of the pay-password dialog: nothing is paid and the buy page stays. */
final class PayDialogCancelListener implements DialogInterface.OnClickListener {

	PayDialogCancelListener(BuyInfoView tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final BuyInfoView owner;
}
