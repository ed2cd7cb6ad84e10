/*
 * Gives the game page's web view native dialogs and a progress bar. JavaScript alert and confirm
 * calls appear as non-cancelable AlertDialogs whose buttons settle the JsResult. A window close
 * calls ActivityLauncher.launch(null), and page progress toggles the bar.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class GameWebChromeClient
	extends WebChromeClient
{

	final ProgressBar progressBar;
	final GameWebPage owner;

	GameWebChromeClient(GameWebPage gameWebPage, ProgressBar progressBar1)
	{

		owner = gameWebPage;
		progressBar = progressBar1;
	}

	@Override
	public final void onCloseWindow(WebView view)
	{

		ActivityLauncher.launch(null);

	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result)
	{

		AlertDialog.Builder aBuilder = new AlertDialog.Builder(owner.context);
		aBuilder.setMessage(message).setPositiveButton(android.R.string.ok,
				new JsAlertOkListener3(this, result)).setCancelable(false);
		AlertDialog jsDialog = aBuilder.show();
		jsDialog.setCanceledOnTouchOutside(false);

		// Returning true tells WebView the alert is handled here, so the page's script waits until
		// a button settles the result.
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url,
			String message, JsResult result)
	{

		AlertDialog.Builder aBuilder = new AlertDialog.Builder(owner.context);
		aBuilder.setMessage(message);
		aBuilder.setPositiveButton(android.R.string.ok,
				new JsConfirmOkListener3(this, result));
		// Cancel sits on the neutral button, not the negative one. It still calls result.cancel,
		// so the script's confirm returns false.
		aBuilder.setNeutralButton(android.R.string.cancel,
				new JsConfirmCancelListener3(this, result));
		aBuilder.setCancelable(false);
		AlertDialog jsDialog = aBuilder.show();

		jsDialog.setCanceledOnTouchOutside(false);

		return true;

	}

	@Override
	public final void onProgressChanged(WebView webView, int newProgress)
	{

		// Example: progress 40 shows the bar, while 100, or any value outside 0 to 99, hides it.
		if ((newProgress >= 0) && (newProgress < 100))
		{

			progressBar.setVisibility(View.VISIBLE);

			return;

		}
		progressBar.setVisibility(View.GONE);

	}
}
