/*
 * Opens the detail info page for the shown user's name; taps before the owner has user info do
 * nothing.
 */
package com.nd.commplatform.request;

import android.view.View;

final class PrimaryActionListener implements View.OnClickListener
{
    PrimaryActionListener(UserInfoContent owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
        if (owner.userInfo != null)
        {
            com.nd.commplatform.internal.request.UserInfoDetailContent.openInfoPage(owner.userInfo.getName());
        }
    }
    
    final UserInfoContent owner;
}
