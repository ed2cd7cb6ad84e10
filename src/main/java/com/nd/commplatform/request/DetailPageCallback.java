/*
 * Forwards a page list for a FriendAppListContent to its loader unchanged, together with the
 * result code and this callback.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class DetailPageCallback extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        NdPageList detailList = (NdPageList)data;
        this.owner.loader.deliver(this, resultCode, detailList);
    }
    
    /**
     * Typed form of onResult with the same delivery.
     */
    private void onPageLoaded(int resultCode, NdPageList data)
    {
        this.owner.loader.deliver(this, resultCode, data);
    }
    
    DetailPageCallback(FriendAppListContent owner)
    {
        this.owner = owner;
    }
    
    final FriendAppListContent owner;
}
