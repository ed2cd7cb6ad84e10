package com.nd.commplatform.request;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.HashMap;

/**
 * A pay web page of the platform in a WebView: the recharge page shows the one that pays a
 * recharge (BalancePage.showResultText). Its calls back into the client (PageWebViewClient) open
 * the consume (1107) and recharge (1112) records, go back, download an app, call a number or send
 * an SMS for the page; once the SMS is sent the page goes on to the address it gave for that. A
 * page that fails to load gives way to the error view.
 */
public class WebPageView extends LinearLayout {

	static final String SMS_SENT = "com.android.sms.ndsns.MESSAGE_SENT";

	final WebView webView;
	final ProgressBar progressBar;
	final HashMap params = new HashMap();
	boolean orderSnUsed;

	final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getContext().unregisterReceiver(this);
			String returnUrl = (String) params.get("ReturnUrl");
			if (returnUrl != null) {
				webView.loadUrl(returnUrl);
			}
		}
	};

	public WebPageView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setVisibility(GONE);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new WebChromeHandler(this, (byte) 0));
		addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/** Sends text to the number; SMS_SENT is broadcast once it is sent. */
	static void sendSms(Context context, String number, String text) {
		PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(SMS_SENT),
				PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(number, null, text, sent, null);
	}
}
