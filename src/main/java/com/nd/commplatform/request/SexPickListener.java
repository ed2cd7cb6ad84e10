/*
 * Handles a tap in the sex list. Index 0 stores Male, 1 stores Female and any other index stores
 * NdSex.NULL on the host. The field shows the tapped label only for the first two indexes;
 * otherwise it is emptied.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdSex;

final class SexPickListener implements DialogInterface.OnClickListener {
	final AccountController host;
	final String[] items;
	
	SexPickListener(AccountController o, String[] i) {
		host = o;
		items = i;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		host.sex = NdSex.NULL;
		if (which == 0) {
			host.sex = NdSex.Male;
		} else if (which == 1) {
			host.sex = NdSex.Female;
		}
		if (which <= 1) {
			host.sexView.setText(items[which]);
		} else {
			host.sexView.setText("");
		}
	}
	
}
