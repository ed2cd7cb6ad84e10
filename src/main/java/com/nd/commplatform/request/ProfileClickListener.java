/*
 * On click, opens the profile of the ChatView's current user; nothing happens while userInfo is
 * null.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener {

    final   ChatView owner;

    ProfileClickListener(ChatView chatView) {
        owner = chatView;
    }

    @Override
    public final void onClick(View view) {
        if(owner.userInfo != null)
            FriendActions.openUserProfile(owner.userInfo.getUserId());
    }
}
