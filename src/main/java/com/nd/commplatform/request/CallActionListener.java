/*
 * Opens a chat with the shown user's name when tapped; taps do nothing until the owner's user info
 * has loaded.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CallActionListener implements View.OnClickListener
{
    CallActionListener(UserInfoContent owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
        if (owner.userInfo != null)
        {
            ChatLauncher.openChat(owner.userInfo.getName());
        }
    }
    
    final UserInfoContent owner;
}
