package com.nd.commplatform.request;

import android.content.DialogInterface;

/** Cancel of the quantity dialog: the count stays as it was. */
final class InputDialogCancelListener implements DialogInterface.OnClickListener {

	InputDialogCancelListener(BuyInfoView tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final BuyInfoView owner;
}
