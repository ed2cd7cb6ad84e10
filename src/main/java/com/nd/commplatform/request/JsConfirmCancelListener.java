/*
 * Cancel button of a JavaScript confirm dialog: cancelling the JsResult makes the page's confirm()
 * call return false.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener implements DialogInterface.OnClickListener {
	final WebChromeHandler host;
	final JsResult result;

	JsConfirmCancelListener(WebChromeHandler o, JsResult m) {
		host = o;
		result = m;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
