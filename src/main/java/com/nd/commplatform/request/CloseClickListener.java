/*
 * Any click asks ActivityLauncher to launch with a null ProtocolPacket; the cast selects the
 * overload that takes that type.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AccountRegisterContent owner;

    CloseClickListener(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.launch((ProtocolPacket) null);
    }
}
