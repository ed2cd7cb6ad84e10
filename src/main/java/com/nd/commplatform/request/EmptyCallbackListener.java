/*
 * Callback that accepts any result and ignores it, for calls whose outcome needs no handling.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class EmptyCallbackListener extends NdCallbackListener
{
    final SdkFacade owner;
    
    EmptyCallbackListener(SdkFacade facade)
    {
        super();
        owner = facade;
    }
    
    @Override
    public final void onResult(int i, Object obj)
    {
    }
}
