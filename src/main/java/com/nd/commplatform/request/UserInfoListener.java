/*
 * Wraps a plain NdUserInfo result into a new NdMyUserInfoDetail and forwards it with the original
 * code. Nothing happens when no callback was given. A failed or null result is still wrapped, so a
 * present callback always gets a detail object whose user info may be null.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMyUserInfoDetail;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoListener extends NdCallbackListener
{
    final SdkFacade owner;
    final NdCallbackListener callback;
    
    UserInfoListener(SdkFacade facade, NdCallbackListener listener)
    {
        super();
        owner = facade;
        callback = listener;
    }
    
    /**
     * Same wrapping as onResult, but takes the already-cast user info.
     */
    private void onUserInfo(int i, NdUserInfo ndmyuserinfo)
    {
        if(callback != null)
        {
            NdMyUserInfoDetail ndmyuserinfodetail = new NdMyUserInfoDetail();
            ndmyuserinfodetail.setUserInfo(ndmyuserinfo);
            callback.onResult(i, ndmyuserinfodetail);
        }
    }

    @Override
    public final void onResult(int i, Object obj)
    {
        NdUserInfo ndmyuserinfo = (NdUserInfo)obj;
        if(callback != null)
        {
            NdMyUserInfoDetail ndmyuserinfodetail = new NdMyUserInfoDetail();
            ndmyuserinfodetail.setUserInfo(ndmyuserinfo);
            callback.onResult(i, ndmyuserinfodetail);
        }
    }
}
