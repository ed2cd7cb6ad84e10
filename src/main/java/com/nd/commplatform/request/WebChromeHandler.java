/*
 * Shows the web page's JavaScript alerts and confirms as native dialogs and tracks page loading
 * for a WebPageView. Neither dialog can be dismissed by back or by an outside touch, so the page's
 * script waits until a button resolves the JsResult. Returning true tells the WebView the dialog
 * is handled here. Progress from 0 to 99 shows the progress bar and any other value hides it; a
 * window close request calls ActivityLauncher.finish.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeHandler extends WebChromeClient {
	final WebPageView host;

	private WebChromeHandler(WebPageView page) {
		host = page;
	}

	WebChromeHandler(WebPageView page, byte flag) {
		this(page);
	}

	@Override
	public final void onCloseWindow(WebView view) {
		ActivityLauncher.finish();
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		new AlertDialog.Builder(host.getContext()).setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new JsAlertOkListener(this, result)).setCancelable(false)
				.show().setCanceledOnTouchOutside(false);

		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(host.getContext());
		dialog.setMessage(message);
		dialog.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(
				this, result));
		dialog.setNeutralButton(android.R.string.cancel,
				new JsConfirmCancelListener(this, result));
		dialog.setCancelable(false);
		dialog.show().setCanceledOnTouchOutside(false);

		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress >= 0 && progress < 100) {
			host.progressBar.setVisibility(View.VISIBLE);
		} else {
			host.progressBar.setVisibility(View.GONE);
		}
	}

}
