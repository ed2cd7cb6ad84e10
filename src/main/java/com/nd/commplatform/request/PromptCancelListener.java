package com.nd.commplatform.request;

import android.content.DialogInterface;

/** Cancel of page 1302's quantity dialog: the count stays as it was. */
final class PromptCancelListener implements DialogInterface.OnClickListener {

	PromptCancelListener(BuyInfoContent tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final BuyInfoContent owner;
}
