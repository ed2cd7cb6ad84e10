/*
 * Prepares a page with the FriendSearchContent owner's preparePageList, translates it with
 * ActivityHelper using the list view's context, and gives the result to the owner's loader.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListCallback3 extends NdCallbackListener
{
    @Override
    public final void onResult(int resultCode, Object data)
    {
        NdPageList pageList = (NdPageList)data;
        
        // Preparing runs before translation, so the translated list is built from the prepared
        // page.
        this.owner.preparePageList(pageList);
        
        NdPageList achievePageList = ActivityHelper.translatePageList(pageList, this.owner.listView.getContext());
        this.owner.loader.deliver(this, resultCode, achievePageList);
    }
    
    /**
     * Same three steps as onResult for a typed page.
     */
    private void onPageLoaded(int resultCode, NdPageList data)
    {
        this.owner.preparePageList(data);
        
        NdPageList achievePageList = ActivityHelper.translatePageList(data, this.owner.listView.getContext());
        this.owner.loader.deliver(this, resultCode, achievePageList);
    }
    
    PageListCallback3(FriendSearchContent owner)
    {
        this.owner = owner;
    }
    
    final FriendSearchContent owner;
}
