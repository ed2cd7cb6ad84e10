/*
 * Handles a tap in a string list dialog: it closes the dialog, then passes the tapped string to
 * setFieldValue with an empty second argument.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ItemPickListener implements DialogInterface.OnClickListener {
	final AccountController host;
	final String[] items;

	ItemPickListener(AccountController o, String[] i) {
		host = o;
		items = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		host.setFieldValue(items[which], "");
	}

}
