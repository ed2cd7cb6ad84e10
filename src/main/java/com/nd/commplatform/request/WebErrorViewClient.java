/*
 * WebViewClient for a WebContainer that swaps the page for an error layout when loading fails,
 * refuses pages with SSL errors, and turns two special URLs into in-app actions. On a load error,
 * the container's children are removed and an inflated error view fills it, showing the error
 * description. shouldOverrideUrlLoading checks for the BackToClient URL first, then
 * QueryConsumeRecord, and leaves any other URL to the default WebViewClient handling.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

final class WebErrorViewClient extends WebViewClient {
    final WebContainer container;

    private WebErrorViewClient(WebContainer container) {
        super();
        this.container = container;
    }

    WebErrorViewClient(WebContainer container, byte ignored) {
        this(container);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.container.removeAllViews();
        // Both -1 values are MATCH_PARENT, so the error view fills the whole container.
        this.container.addView(LayoutInflater.from(this.container.getContext()).inflate(Res.LayoutRes.webErrorView, null), new LinearLayout.LayoutParams(-1, -1));
        TextView errorView = (TextView)this.container.findViewById(Res.IdRes.errorText);
        errorView.setText(description);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load instead of proceeding past the certificate error.
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = true;
        // BackToClient is tested first, so a URL that contains both markers takes that branch;
        // both special branches return true.
        if(url.indexOf(AuthConstants.URL_PREFIX + "BackToClient") == -1) {
            if(url.indexOf(AuthConstants.URL_PREFIX + "QueryConsumeRecord") != -1) {
                ActivityLauncher.launch(1107, null);
            }
            else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
        }
        else {
            ActivityLauncher.launch(((ProtocolPacket)null));
        }

        return handled;
    }
}
