/*
 * Receives a page of users for a StrangerList, runs it through StrangerList.fillUserInfo and hands
 * the result, the result code and this callback to the owner's loader.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class ContactListCallback extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        NdPageList pageList = (NdPageList)data;
        this.owner.loader.deliver(this, resultCode, StrangerList.fillUserInfo(pageList));
    }
    
    /**
     * Typed form of onResult with the same delivery.
     */
    private void onPageLoaded(int resultCode, NdPageList data)
    {
        this.owner.loader.deliver(this, resultCode, StrangerList.fillUserInfo(data));
    }
    
    ContactListCallback(StrangerList owner)
    {
        this.owner = owner;
    }
    
    final StrangerList owner;
}
