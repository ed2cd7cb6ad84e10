/*
 * Calls AchieveHolder.open with null and the owner's uin; taps are ignored while uin is null.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SecondaryActionListener implements View.OnClickListener
{
    SecondaryActionListener(UserInfoContent owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view)
    {
        if (owner.uin != null)
        {
            AchieveHolder.open(null, owner.uin);
        }
    }
    
    final UserInfoContent owner;
}
