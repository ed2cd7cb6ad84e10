/*
 * Receives the third-party platform configuration and opens the OAuth page. On success it stores
 * the config in host.platformConfig, builds the start URL from the platform id and the key from
 * ImageLoader.resolveKey, and loads it in the panel's WebView. On failure it only shows the error,
 * so no page loads and platformConfig keeps its old value. applyConfig holds the same steps.
 */
package com.nd.commplatform.request;

import android.webkit.WebView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPlatformConfig;

final class ThirdPartyConfigCallback extends NdCallbackListener {
    
    final ThirdPartyLoginPanel host;
    
    ThirdPartyConfigCallback(ThirdPartyLoginPanel panel) {
        this.host = panel;
    }
    
    private void applyConfig(int result,
            NdThirdPlatformConfig config) {
        host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    host.getContext(),
                    result);
            return;
        }
        host.platformConfig = config;
        WebView wv = host.webView;
        String a = host.platform.getPlatformId();
        ImageLoader.getInstance();
        String url = config.resolveUrl(a,
                ImageLoader.resolveKey(host.getContext(), host.platform.getPlatformId()));
        wv.loadUrl(url);
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        NdThirdPlatformConfig config = (NdThirdPlatformConfig) data;
        host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    host.getContext(),
                    result);
            return;
        }
        // Stored before loading, so OAuthWebViewClient can read the app key when the first page
        // starts.
        host.platformConfig = config;
        WebView wv = host.webView;
        String a = host.platform.getPlatformId();
        ImageLoader.getInstance();
        String url = config.resolveUrl(a,
                ImageLoader.resolveKey(host.getContext(), host.platform.getPlatformId()));
        wv.loadUrl(url);
    }
}
