/*
 * Click handler tied to one third-party platform; each click passes that platform to the owner's
 * openBindingFlow.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformClickListener3 implements View.OnClickListener {

    final ThirdAccountBindContent owner;
    final NdThirdPartyPlatform platform;

    PlatformClickListener3(ThirdAccountBindContent x, NdThirdPartyPlatform y) {
        owner = x;
        platform = y;
    }

    @Override
    public final void onClick(View view) {
        owner.openBindingFlow(platform);
    }
}
