/*
 * Hands any download started in the web view to the system: it opens the URL with an ACTION_VIEW
 * intent from the web view's context and only logs the mime type.
 */
package com.nd.commplatform.request;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;

final class WebDownloadListener
	implements DownloadListener
{

	final WebView webView;
	final GameWebPage owner;

	WebDownloadListener(GameWebPage gameWebPage, WebView webView1)
	{

		owner = gameWebPage;
		webView = webView1;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength)
	{

		Log.d("GameWebView", mimetype);

		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		webView.getContext().startActivity(intent);

	}
}
