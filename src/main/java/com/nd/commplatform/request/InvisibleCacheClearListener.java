/*
 * Clears the panel's WebView cache, disk files included, whenever the frame reports it became
 * invisible, so the next load fetches pages again.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class InvisibleCacheClearListener implements
        NdFrameInnerContent.OnInvisibleListener {
    
    final ThirdPartyLoginPanel host;
    
    InvisibleCacheClearListener(ThirdPartyLoginPanel panel) {
        this.host = panel;
    }
    
    @Override
    public final void onInvisible(int visibility) {
        host.webView.clearCache(true);
    }
}
