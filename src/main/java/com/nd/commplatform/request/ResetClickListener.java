/*
 * On click, opens the friends view through FriendSectionView.openFriends; the clicked view and the
 * owner are not used.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {

    final   MessageInputPanel owner;

    ResetClickListener(MessageInputPanel inputPanel) {
        owner = inputPanel;
    }

    @Override
    public final void onClick(View view) {
        FriendSectionView.openFriends();
    }
}
