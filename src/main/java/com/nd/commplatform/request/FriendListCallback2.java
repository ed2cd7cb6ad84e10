/*
 * Receives a page of search results for NormalSearchFriendContent, passes it through fillPinyin
 * and hands the result, the result code and this callback to the owner's loader.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class FriendListCallback2 extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        NdPageList pageList = (NdPageList)data;
        this.owner.loader.deliver(this, resultCode, NormalSearchFriendContent.fillPinyin(pageList));
    }
    
    /**
     * Typed form of onResult with the same delivery.
     */
    private void onPageLoaded(int resultCode, NdPageList data)
    {
        this.owner.loader.deliver(this, resultCode, NormalSearchFriendContent.fillPinyin(data));
    }
    
    FriendListCallback2(NormalSearchFriendContent owner)
    {
        this.owner = owner;
    }
    
    final NormalSearchFriendContent owner;
}
