/*
 * Handles a click in FriendSectionView by calling ActivityLauncher.launch with a null packet;
 * neither the clicked view nor the owner is used.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ClickListenerReset implements View.OnClickListener {

    final   FriendSectionView owner;

    ClickListenerReset(FriendSectionView sectionView) {
        owner = sectionView;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.launch((ProtocolPacket) null);
    }
}
