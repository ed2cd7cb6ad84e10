/*
 * A dialog button handler whose click does nothing; it stores the owning account page but never
 * reads it.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;


final class NoOpDialogListener2 implements
		android.content.DialogInterface.OnClickListener {

	NoOpDialogListener2(AccountDetailPage tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
	}

	final AccountDetailPage owner;
}
