package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 1011: a web page of the platform (a forum, an information page) in a WebView. ForumPage
 * hands the address over in a packet under 1011; a forum asked for by app id alone opens the
 * forum address with that app id. A page that fails to load gives way to the error view
 * (WebErrorViewClient). Its alerts and confirms show as dialogs (JsDialogHost).
 */
public class WebContainer extends NdFrameInnerContent {

	WebView webView;

	public WebContainer(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebErrorViewClient(this, (byte) 0));
		webView.setWebChromeClient(new JsDialogHost(this));
		return webView;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		ProtocolPacket packet = ActivityLauncher.getPacket(ForumPage.WEB_CONTAINER);
		if (!shown || packet == null) {
			return;
		}
		ActivityLauncher.removePacket(packet);
		String url = (String) packet.getParam("url");
		Object appId = packet.getParam("appId");
		if (url == null && appId != null && AuthConstants.bbsUrl != null) {
			url = AuthConstants.bbsUrl + (AuthConstants.bbsUrl.indexOf('?') == -1 ? "?" : "&") + "appID=" + appId;
		}
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
