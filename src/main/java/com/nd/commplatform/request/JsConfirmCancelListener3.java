/*
 * Cancel-button listener for a JavaScript confirm dialog. Cancelling the JsResult makes the page's
 * confirm call return false to its script.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener3 implements
		DialogInterface.OnClickListener
{
	final GameWebChromeClient owner;
	final JsResult result;

	JsConfirmCancelListener3(GameWebChromeClient gameWebChromeClient,
			JsResult jsResult)
	{

		owner = gameWebChromeClient;
		result = jsResult;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		result.cancel();
	}
}
