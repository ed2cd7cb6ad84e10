/*
 * Handles a tap in a day list. It saves the fixed year and month plus the tapped day on the host
 * controller, shows them joined by dashes in the date field, and closes the dialog.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DateSelectListener implements DialogInterface.OnClickListener {
	final AccountController host;
	final String year;
	final String month;
	final String[] days;
		
	DateSelectListener(AccountController o, String y, String m, String[] d) {
		host = o;
		year = y;
		month = m;
		days = d;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		host.year = year;
		host.month = month;
		host.day = days[which];
		host.dateView.setText(host.year + "-" + host.month + "-" + host.day);
		dialog.cancel();
	}

}
