/*
 * Handles a tap in a second-level list: it closes the dialog, then passes the fixed first value
 * and the tapped item to setCompositeValue.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class PairPickListener implements DialogInterface.OnClickListener {
	final AccountController host;
	final String first;
	final String[] items;
	
	PairPickListener(AccountController o, String f, String[] i) {
		host = o;
		first = f;
		items = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		host.setCompositeValue(first, items[which], "");
	}
	
}
