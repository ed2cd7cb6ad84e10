/*
 * Converts each received page with the StrangerSearchList owner's convertPageList, then gives it,
 * the result code and this callback to the owner's loader.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class StrangerListCallback extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        NdPageList pageList = (NdPageList)data;
        owner.loader.deliver(this, resultCode, owner.convertPageList(pageList));
    }
    
    /**
     * Typed form of onResult with the same delivery.
     */
    private void onPageLoaded(int resultCode, NdPageList data)
    {
        owner.loader.deliver(this, resultCode, owner.convertPageList(data));
    }
    
    StrangerListCallback(StrangerSearchList owner)
    {
        this.owner = owner;
    }
    
    final StrangerSearchList owner;
}
