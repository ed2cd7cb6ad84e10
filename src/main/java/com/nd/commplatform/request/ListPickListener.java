/*
 * Handles a tap in a dialog backed by a List: it closes the dialog, then hands the tapped entry,
 * cast to String, to the controller's static applyFieldValue.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import java.util.List;

final class ListPickListener implements DialogInterface.OnClickListener {
	final AccountController host;
	final List items;
		
	ListPickListener(AccountController o, List l) {
		host = o;
		items = l;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		AccountController.applyFieldValue(host, (String) items.get(which), "");
	}

}
