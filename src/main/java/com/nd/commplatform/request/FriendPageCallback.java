/*
 * Converts each received page with the FeedbackHelper owner's convertPageList, then gives it, the
 * result code and this callback to the owner's loader.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class FriendPageCallback extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        NdPageList pageList = (NdPageList)data;
        this.owner.loader.deliver(this, resultCode, this.owner.convertPageList(pageList));
    }
    
    /**
     * Typed form of onResult with the same delivery.
     */
    private void onPageLoaded(int resultCode, NdPageList data)
    {
        this.owner.loader.deliver(this, resultCode, this.owner.convertPageList(data));
    }
    
    FriendPageCallback(FeedbackHelper owner)
    {
        this.owner = owner;
    }
    
    final FeedbackHelper owner;
}
