package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

/**
 * Click listener for third-party platform binding buttons.
 * Opens the binding flow for the given platform.
 */
final class PlatformItemClickListener implements View.OnClickListener {
    /** The account bind content hosting the platform buttons */
    final ThirdAccountBindContent content;
    /** The third-party platform to bind */
    final NdThirdPartyPlatform platform;

    PlatformItemClickListener(ThirdAccountBindContent content, NdThirdPartyPlatform platform) {
        this.content = content;
        this.platform = platform;
    }

    @Override
    public final void onClick(View v) {
        // Each button has its own listener carrying its platform, so a click starts the flow for
        // exactly that platform.
        content.openBindingFlow(platform);
    }
}
