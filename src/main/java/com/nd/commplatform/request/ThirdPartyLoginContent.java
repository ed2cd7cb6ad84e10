/*
 * Runs a third-party login inside an embedded WebView. initViews builds the WebView with
 * JavaScript on and adds it to the web_container layout. On a response show, onShow attaches fresh
 * client objects, takes the platform from the packet under 4002, sets the title from the
 * platform's name and asks AccountManager for that platform's URL through a callback built with
 * this screen. parseUrlParams turns a query-like string into a Bundle, and startPlatformAuth
 * requests platform authorization through another callback.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.entry.NdThirdPlatformConfig;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.net.URLDecoder;

public class ThirdPartyLoginContent extends NdFrameInnerContent {
    ProgressBar progressBar;
    NdThirdPartyPlatform platform;
    NdThirdPlatformConfig platformConfig;
    private WebViewClient webViewClient;
    WebView webView;

    public ThirdPartyLoginContent(Context context) {
        super(context);
    }

    // Splits "key=value&key=value" pairs into a bundle; the whole input is kept under "url".
    public static Bundle parseUrlParams(String url) {
        Bundle params = new Bundle();
        if (url != null) {
            params.putString("url", url);
            // Traced: "a=1&b=&c=x%20y&t=p=q" gives a="1", c="x y" and t="p=q". b is skipped
            // because its value is empty, and any piece with no '=' is skipped. An input pair
            // named url replaces the full string stored under that key.
            for (String p : url.split("&")) {
                String[] v = p.split("=", 2);
                if (v.length > 1 && v[1].length() > 0) {
                    params.putString(v[0], URLDecoder.decode(v[1]));
                }
            }
        }
        return params;
    }

    /**
     * Calls showLoading(false) before the request and showLoading(true) after it, the same order
     * onShow uses around requestThirdPartyUrl.
     */
    private void startPlatformAuth() {
        AccountLoginCallback callback = new AccountLoginCallback(this);
        addCallback(callback);
        showLoading(false);
        AccountManager.getInstance();
        AccountManager.requestPlatformAuth(getContext(), callback);
        showLoading(true);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final View createContentView(LayoutInflater inflater) {
        return inflater.inflate(Res.LayoutRes.third_party_login_content, null);
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initFrame() {
        showTitleBar = true;
        showBackButton = true;
        titleText = null;
        showRightButton = false;
        rightButtonText = null;
        rightButtonListener = null;
        showHomeButton = false;
        showBottomBar = false;
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void initViews(View view) {
        this.progressBar = (ProgressBar) view.findViewById(Res.IdRes.progress_bar);
        LinearLayout dlContent = (LinearLayout) findViewById(Res.IdRes.web_container);
        // The WebView is built in code rather than in the layout. Style 0 is
        // SCROLLBARS_INSIDE_OVERLAY, color -1 is opaque white, and the -1, -1 layout params are
        // MATCH_PARENT, so the page fills the container.
        this.webView = new WebView(getContext());
        this.webView.setScrollBarStyle(0);
        this.webView.setBackgroundColor(-1);
        this.webView.setVerticalScrollBarEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(0);
        dlContent.addView(this.webView, new LinearLayout.LayoutParams(-1, -1));
        setOnInvisibleListener(new CacheClearOnInvisibleListener(this));
    }

    @Override // com.nd.commplatform.widget.NdFrameInnerContent
    protected final void onShow(boolean isResponse, int command) {
        this.webView.clearFormData();
        if (this.webView != null) {
            this.webView.requestFocus();
        }
        if (isResponse) {
            // A new client, download listener and chrome client are created on every response
            // show. The webViewClient field keeps only the latest one.
            this.webViewClient = new OAuthWebViewClient2(this, (byte) 0);
            this.webView.setWebViewClient(this.webViewClient);
            this.webView.setDownloadListener(new WebDownloadListener(null, this.webView));
            this.webView.setWebChromeClient(new DialogWebChromeClient2(this, (byte) 0));
            // The platform packet under 4002 is read but not removed, so it stays in
            // ActivityLauncher after this show.
            ProtocolPacket packet = ActivityLauncher.getPacket(4002);
            this.platform = (NdThirdPartyPlatform) packet.getParam("platform");
            String platformName = this.platform.getPlatformId();
            // initFrame left titleText null. The title is set here from the platform
            // display name, and refreshTitle is called after the change.
            this.titleText = getContext().getString(Res.StringRes.third_party_login_title, this.platform.getName());
            refreshTitle();
            LoadUrlCallback loadUrlCallback = new LoadUrlCallback(this);
            addCallback(loadUrlCallback);
            showLoading(false);
            AccountManager.getInstance();
            // The URL request receives the platform id, not the display name.
            AccountManager.requestThirdPartyUrl(getContext(), platformName, loadUrlCallback);
            showLoading(true);
        }
    }

    @Override // android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
