/*
 * Receives the third-party platform configuration for a ThirdPartyLoginContent page and hides the
 * loading indicator first in every case. On status 0 it stores the config on the owner and loads
 * into the owner's web view the URL that resolveUrl builds from the platform id and a key from
 * ImageLoader.resolveKey. Any other status goes to ErrorHandler.
 */
package com.nd.commplatform.request;

import android.webkit.WebView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPlatformConfig;

final class LoadUrlCallback extends NdCallbackListener {
    final ThirdPartyLoginContent owner;

    LoadUrlCallback(ThirdPartyLoginContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onResult(int statusCode, Object extra) {
        NdThirdPlatformConfig platformConfig = (NdThirdPlatformConfig) extra;
        owner.showLoading(false);
        if (statusCode == 0) {
            // Stored before the load starts, because OAuthWebViewClient2 reads
            // platformConfig.getAppKey on every page start.
            owner.platformConfig = platformConfig;
            WebView webView = this.owner.webView;
            String platformId = this.owner.platform.getPlatformId();
            // ImageLoader.init is called before resolveKey, the same order used at each
            // ImageLoader call in these files.
            ImageLoader.init();
            webView.loadUrl(platformConfig.resolveUrl(platformId, ImageLoader.resolveKey(this.owner.getContext(), this.owner.platform.getPlatformId())));
        } else {
            ErrorHandler.handleError(this,owner.getContext(),statusCode);
        }
    }

    /**
     * Runs the same steps as onResult with the config already typed.
     */
    private void onConfigLoaded(int statusCode, NdThirdPlatformConfig config) {
        this.owner.showLoading(false);
        if(statusCode == 0){
            owner.platformConfig=config;
            WebView webView=owner.webView;
            String platformId=this.owner.platform.getPlatformId();
            ImageLoader.init();
            webView.loadUrl(config.resolveUrl(platformId,ImageLoader.resolveKey(this.owner.getContext(),this.owner.platform.getPlatformId())));
        }else{
            ErrorHandler.handleError(this,owner.getContext(),statusCode);
        }
    }
}
