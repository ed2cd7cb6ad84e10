/*
 * Opens the app list for the shown user, passing name and nickname; taps before the owner has user
 * info do nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

final class LocationActionListener implements View.OnClickListener
{
    LocationActionListener(UserInfoContent owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
        if (owner.userInfo != null)
        {
            FriendAppListContent.openAppList(owner.userInfo.getName(), owner.userInfo.getNickName());
        }
    }
    
    final UserInfoContent owner;
}
