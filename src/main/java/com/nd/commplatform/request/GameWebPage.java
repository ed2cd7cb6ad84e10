package com.nd.commplatform.request;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;

/**
 * Page 105: the app centre of an app, a web page of the platform (ndEnterAppUserCenter and a tapped
 * promotion, DialogHelper.showPage, open it with the app id in a packet under 118; page 4, the games category's root, is this app's). Its links call back into the client: leaderboards,
 * achievements, who plays, the forum, inviting friends and downloading an app
 * (GameWebViewClient). The address is the app centre setting with the app id added.
 */
public class GameWebPage extends NdFrameInnerContent {

	static final int APP_PACKET = 118;

	final Context context;
	final ForumPage forumPage;
	int appId;
	WebView webView;
	View errorView;
	ProgressBar progressBar;

	public GameWebPage(Context context) {
		super(context);
		this.context = context;
		this.forumPage = new ForumPage(context);
		this.appId = ImageLoader.getInstance().getAppId();
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		FrameLayout frame = new FrameLayout(getContext());
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		errorView = inflater.inflate(LayoutRes.web_error, null);
		errorView.setVisibility(View.GONE);
		progressBar = new ProgressBar(getContext());
		progressBar.setVisibility(View.GONE);
		frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(errorView);
		frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
		webView.setWebViewClient(new GameWebViewClient(this, false, webView, errorView));
		webView.setWebChromeClient(new GameWebChromeClient(this, progressBar));
		webView.setDownloadListener(new WebDownloadListener(this, webView));
		return frame;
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
		ProtocolPacket packet = ActivityLauncher.getPacket(APP_PACKET);
		// as the games category's root page it shows this app's centre, once
		if (!shown || (packet == null && webView.getUrl() != null)) {
			return;
		}
		if (packet != null) {
			ActivityLauncher.removePacket(packet);
			Object id = packet.getParam("appId");
			if (id != null) {
				appId = ((Integer) id).intValue();
			}
		}
		String url = AuthConstants.actAppCenterUrl;
		if (url != null) {
			errorView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url + (url.indexOf('?') == -1 ? "?" : "&") + "appID=" + appId);
		}
	}

	/** The value of name in a client call address ("...?a=1&name=value"), decoded; null if absent. */
	static String getUrlParam(GameWebPage page, String uri, String name) {
		for (String item : uri.split("[?&]")) {
			if (item.startsWith(name + "=")) {
				return URLDecoder.decode(item.substring(name.length() + 1));
			}
		}
		return null;
	}

	/** The question before an app download: its name, version and size. */
	static String buildDownloadMessage(GameWebPage page, String appName, String version, long size) {
		return page.context.getString(StringRes.downloadAppMessage, appName == null ? "" : appName,
				version == null ? "" : version, Formatter.formatFileSize(page.context, size));
	}

	/** Hands the app's package to the download service, saved as name_appId.apk. */
	static void startDownload(GameWebPage page, String url, String appName, String packageName, int appId) {
		new DownloadTask(url, appName + "_" + appId + ".apk", packageName, appName).start(page.context, null);
	}
}
