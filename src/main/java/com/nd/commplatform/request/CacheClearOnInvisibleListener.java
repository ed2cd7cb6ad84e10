/*
 * When the frame reports that it has become invisible, clears the owning ThirdPartyLoginContent
 * web view's cache, including disk files since true is passed, and ignores the state argument.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class CacheClearOnInvisibleListener implements NdFrameInnerContent.OnInvisibleListener {
    final ThirdPartyLoginContent owner;

    CacheClearOnInvisibleListener(ThirdPartyLoginContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onInvisible(int state) {
        owner.webView.clearCache(true);
    }
}
