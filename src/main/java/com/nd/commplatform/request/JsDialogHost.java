package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web container's (1011) chrome: a page's alert shows with OK, its confirm with OK and
 * Cancel. The dialogs cannot be closed any other way, so the page always gets its answer.
 */
final class JsDialogHost extends WebChromeClient {
	final WebContainer host;

	JsDialogHost(WebContainer host) {
		this.host = host;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(host.getContext()).setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmListenerA(this, result))
				.setCancelable(false).show().setCanceledOnTouchOutside(false);
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(host.getContext()).setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmListenerB(this, result))
				.setNegativeButton(android.R.string.cancel, new JsCancelListener(this, result))
				.setCancelable(false).show().setCanceledOnTouchOutside(false);
		return true;
	}
}
