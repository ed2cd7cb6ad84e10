/*
 * Watches page loads in the third-party login web view for the OAuth redirect. Each onPageStarted
 * passes the URL to handleRedirect. A URL that starts with the configured app key, or that
 * contains oauth_verifier or access_token, stops loading and either sends its query to
 * ImageLoader.fetch with an OAuthCallback or abandons the login. SSL errors cancel the load, and
 * other load errors replace the owner's contents with an error layout showing the description.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;

final class OAuthWebViewClient2 extends WebViewClient {
    final ThirdPartyLoginContent owner;

    private OAuthWebViewClient2(ThirdPartyLoginContent content) {
        this.owner=content;
    }

    /**
     * Ignores the byte argument.
     */
    OAuthWebViewClient2(ThirdPartyLoginContent owner2, byte b) {
        this(owner2);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Redirects are checked at page start, since shouldOverrideUrlLoading here only defers to
        // WebViewClient.
        handleRedirect(url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Gives the web view focus once a page finishes, so its inputs can take key events.
        view.requestFocus();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling means a page with a certificate error is not loaded.
        handler.cancel();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // All child views are removed first, so the error layout alone fills the owner at
        // match-parent size (-1, -1).
        owner.removeAllViews();
        owner.addView(LayoutInflater.from(owner.getContext()).inflate(Res.LayoutRes.webErrorPage, null), new LinearLayout.LayoutParams(-1, -1));
        ((TextView) owner.findViewById(Res.IdRes.errorText)).setText(description);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    private boolean handleRedirect(String url) {
        boolean stop;
        // Needs owner.platformConfig, which LoadUrlCallback sets before the first load. For
        // example, a URL containing access_token matches even without the app key prefix.
        if (url.startsWith(owner.platformConfig.getAppKey()) || url.indexOf("oauth_verifier") >= 0 || url.indexOf("access_token") >= 0) {
            owner.webView.stopLoading();
            // The login is abandoned only when both "error=" and "denied" appear; a URL with
            // "error=" alone still goes to fetch.
            if (url.indexOf("error=") < 0 || url.indexOf("denied") < 0) {
                try {
                    String query = new URL(url).getQuery();
                    // getQuery gives null for a URL without a query, so it is replaced with an
                    // empty string before fetch.
                    if (TextUtils.isEmpty(query)) {
                        query = "";
                    }
                    OAuthCallback callback=new OAuthCallback(this);
                    // The callback is registered on the owner before fetch starts.
                    owner.addCallback(callback);
                    owner.showLoading(false);
                    ImageLoader.init();
                    ImageLoader.fetch(owner.platform.getPlatformId(),query,owner.getContext(),callback);
                    // The indicator is hidden and then shown again around fetch, and stays visible
                    // until OAuthCallback hides it.
                    owner.showLoading(true);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                stop=true;
            } else {
                ActivityLauncher.launch(null);
                stop = true;
            }
        } else {
            stop = false;
        }
        return stop;
    }
}
