/*
 * Steers the embedded web page of a WebPageView. A page start may send one statistics report, a
 * load error replaces the view's contents with an error layout showing the description, and any
 * SSL error cancels the load. shouldOverrideUrlLoading looks for command names after a shared
 * prefix and runs native actions instead of navigating: it opens record screens, returns to the
 * client, sends an SMS, downloads an app or dials a number. URLs without a command fall through to
 * the default WebView handling.
 */
package com.nd.commplatform.request;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.URLDecoder;

final class PageWebViewClient extends WebViewClient {
	final WebPageView host;

	private PageWebViewClient(WebPageView page) {
		host = page;
	}

	PageWebViewClient(WebPageView page, byte flag) {
		this(page);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		// Sends code -24003 for statistics slot 2 only when hasPending(2) is true; this check runs
		// on every page start.
		if (StatisticsReporter.hasPending(2)) {
			StatisticsReporter.report(2, -24003);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		// All child views are removed before the error layout is added, so the error layout fills
		// the host alone.
		host.removeAllViews();
		host.addView(LayoutInflater.from(host.getContext()).inflate(
				LayoutRes.web_error, null), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		TextView errorMsg = (TextView) host.findViewById(IdRes.error_text);
		errorMsg.setText(description);
	}

	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		// Cancelling means a page with any certificate error does not load.
		handler.cancel();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebPageView webPageView = host;
		// once an order number has been used, the flag stays set
		if (url.indexOf("OrderSnUsed=") != -1) {
			webPageView.orderSnUsed = true;
		}

		// The checks run in this order and indexOf matches anywhere in the URL, so the first
		// command found wins; handled commands return true so the WebView does not navigate.
		if (url.indexOf(AuthConstants.URL_PREFIX + "QueryConsumeRecord") != -1) {
			ActivityLauncher.launch(1107, null);
		} else if (url.indexOf(AuthConstants.URL_PREFIX + "QueryCreditRecord") != -1) {
			ActivityLauncher.launch(1112, null);
		} else if (url.indexOf(AuthConstants.URL_PREFIX + "BackToClient") != -1) {
			// If an order number was used and ImageLoader reports no login, a launch with a null
			// packet runs instead of a plain finish.
			if (host.orderSnUsed && !ImageLoader.isLoggedIn()) {
				ActivityLauncher.launch((ProtocolPacket) null);
			} else {
				ActivityLauncher.finish();
			}
		} else if (url.indexOf(AuthConstants.URL_PREFIX + "SmsSend") != -1) {
			// Parameters are split on '&', and each value is the text after its key, URL-decoded;
			// for example, ...&SPNo=123&Text=hi%20there gives SPNo "123" and Text "hi there".
			String[] params = url.split("&");
			// Cleared first so values from an earlier SMS command do not carry over.
			host.params.clear();
			for (String item : params) {
				if (item.indexOf("Text=") != -1) {
					String[] r1 = item.split("Text=");
					host.params.put("Text", URLDecoder.decode(r1[1]));
				} else if (item.indexOf("SPNo=") != -1) {
					String[] r2 = item.split("SPNo=");
					host.params.put("SPNo", URLDecoder.decode(r2[1]));
				} else if (item.indexOf("ReturnUrl=") != -1) {
					String[] r3 = item.split("ReturnUrl=");
					host.params.put("ReturnUrl", URLDecoder.decode(r3[1]));
				}
			}
			// The receiver is registered before sending so it can catch the sent broadcast.
			// Sending happens once any of the three keys was found, even if SPNo or Text is
			// absent.
			if (!host.params.isEmpty()) {
				IntentFilter fs = new IntentFilter();
				fs.addAction("com.android.sms.ndsns.MESSAGE_SENT");
				host.getContext().registerReceiver(host.smsReceiver,
						new IntentFilter("com.android.sms.ndsns.MESSAGE_SENT"));
				WebPageView.sendSms(host.getContext(),
						(String) host.params.get("SPNo"), (String) host.params.get("Text"));
			}
		} else if (url.indexOf(AuthConstants.URL_PREFIX + "DownApp") != -1) {
			AppDownloader task = new AppDownloader();
			// Its return value becomes the override answer directly, unlike the other commands,
			// which return true.
			return task.start(host, host.getContext(), url);
		} else if (url.indexOf(AuthConstants.URL_PREFIX + "CallPhone") != -1) {
			String[] params = url.split("&");
			String phoneNo = null;
			for (String item : params) {
				if (item.indexOf("PhoneNo=") != -1) {
					String[] r2 = item.split("PhoneNo=");
					phoneNo = URLDecoder.decode(r2[1]);
					break;
				}
			}
			// Only the first PhoneNo= parameter is used; without one nothing happens, but the URL
			// is still consumed. A failure to start the dialer is ignored.
			if (phoneNo != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("tel://" + phoneNo));
				try {
					ActivityLauncher.getActivity().startActivity(intent);
				} catch (Exception e) {
				}
			}
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
		return true;
	}

}
