/*
 * Handles a loaded user profile for UserInfoContent. It ends the loading state and shows an error
 * for a nonzero code. When data came back, it stores the profile, caches the nickname, refreshes
 * the view, shows name and country code, and calls onUserInfoReady.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback5 extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        NdUserInfo userInfo = (NdUserInfo)data;
        
        owner.setLoading(false);
        
        // Error and data are handled independently, so an error can be shown while returned data
        // is still displayed.
        if (resultCode != 0)
        {
            ErrorHandler.showError(this, owner.view.getContext(), resultCode);
        }
        
        if (userInfo != null)
        {
            owner.userInfo = userInfo;
            owner.nickNameText = owner.userInfo.getNickName();
            owner.refreshView();
            owner.showUserInfo(owner.userInfo.getName(), owner.userInfo.getCountryCode());
            owner.onUserInfoReady();
        }
    }
    
    /**
     * Same steps as onResult for a typed profile.
     */
    private void onUserInfoLoaded(int resultCode, NdUserInfo data)
    {
        owner.setLoading(false);
        
        if (resultCode != 0)
        {
            ErrorHandler.showError(this, owner.view.getContext(), resultCode);
        }
        
        if (data != null)
        {
            owner.userInfo = data;
            owner.nickNameText = owner.userInfo.getNickName();
            owner.refreshView();
            owner.showUserInfo(owner.userInfo.getName(), owner.userInfo.getCountryCode());
            owner.onUserInfoReady();
        }
    }
    
    UserInfoCallback5(UserInfoContent owner)
    {
        this.owner = owner;
    }
    
    final UserInfoContent owner;
}
