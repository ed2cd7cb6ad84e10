/*
 * Watches the OAuth pages in the panel's WebView and catches the redirect that carries the
 * authorization result. Each page start hands its URL to handleRedirect. A match stops loading and
 * sends the query string to one of two places: ImageLoader.bindThirdAccount, with an
 * OAuthLoginCallback registered on the panel, or ThirdPartyLoginPanel.rebind when the panel
 * already has an account type for the platform. Load errors replace the panel's views with a
 * network-error layout, and SSL errors cancel the load. host.platformConfig must be set before the
 * first page starts, because the redirect check reads its app key.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;

import java.net.MalformedURLException;
import java.net.URL;

final class OAuthWebViewClient extends WebViewClient {
    
    final ThirdPartyLoginPanel host;
    
    private OAuthWebViewClient(ThirdPartyLoginPanel panel) {
        this.host = panel;
    }
    
    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    OAuthWebViewClient(ThirdPartyLoginPanel panel, byte b) {
        this(panel);
    }
    
    /**
     * A URL counts as the redirect when it starts with the app key or contains oauth_verifier or
     * access_token. onPageStarted ignores the returned flag, so other URLs load normally.
     */
    private boolean handleRedirect(String url) {
        boolean handled = true;
        if (!url.startsWith(host.platformConfig.getAppKey()) &&
                url.indexOf("oauth_verifier") < 0 && url.indexOf("access_token") < 0) {
            handled = false;
        }
        else {
            // Stopping here keeps the WebView from loading the redirect target itself.
            host.webView.stopLoading();
            // The denial branch runs only when both "error=" and "denied" appear. For example,
            // "?error=access_denied" closes through ActivityLauncher.launch(null), while
            // "?error=timeout" is still passed on for binding.
            if (url.indexOf("error=") < 0 || url.indexOf("denied") < 0) {
                try {
                    URL jstr = new URL(url);
                    String str1 = jstr.getQuery();
                    // A URL with no query gives null from getQuery; it becomes "" so both branches
                    // get a non-null string.
                    if (TextUtils.isEmpty(str1)) {
                        str1 = "";
                    }
                    // A null from findAccountType sends the query to bindThirdAccount; otherwise
                    // rebind handles it.
                    if (ThirdPartyLoginPanel.findAccountType(host, host.platform) == null) {
                        NdCallbackListener callback = new OAuthLoginCallback(this);
                        // The callback is registered on the panel before the bind call starts, and
                        // the loading indicator is shown around that call.
                        host.addCallback(callback);
                        host.showLoading(false);
                        ImageLoader.getInstance();
                        ImageLoader.bindThirdAccount(host.platform.getPlatformId(),
                                str1,
                                host.getContext(),
                                callback);
                        host.showLoading(true);
                    }
                    else {
                        ThirdPartyLoginPanel.rebind(host, str1);
                    }
                }
                catch (MalformedURLException e) {
                    // A URL that java.net.URL cannot parse is only printed; loading stays stopped
                    // and nothing is bound.
                    e.printStackTrace();
                }
            }
            else {
                ActivityLauncher.launch(null);
            }
        }
        
        return handled;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
    
    @Override
    public final void onPageStarted(WebView view,
            String url,
            Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        handleRedirect(url);
    }
    
    @Override
    public final void onReceivedError(WebView view,
            int errorCode,
            String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // All panel children, the WebView included, are removed so the error layout alone fills
        // the panel at match-parent size.
        host.removeAllViews();
        View netErrView = LayoutInflater.from(host.getContext())
                .inflate(LayoutRes.networkErrorLayout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        host.addView(netErrView, params);
        ((TextView) host.findViewById(IdRes.errorText)).setText(description);
    }
    
    @Override
    public final void onReceivedSslError(WebView view,
            SslErrorHandler handler,
            SslError error) {
        // Any certificate error cancels that load rather than proceeding with it.
        handler.cancel();
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view,
            String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
