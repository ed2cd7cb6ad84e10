/*
 * OK button of a JavaScript alert dialog: confirming the JsResult lets the page's script continue
 * past the alert.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener implements DialogInterface.OnClickListener {
	final WebChromeHandler host;
	final JsResult result;

	JsAlertOkListener(WebChromeHandler o, JsResult m) {
		host = o;
		result = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
