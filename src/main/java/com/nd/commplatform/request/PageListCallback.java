/*
 * Receives a page of results from an NdCallbackListener request and passes it to the holder's
 * loader, along with the result code and this callback as the source. The payload is cast to
 * NdPageList, so any other non-null object throws ClassCastException.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListCallback
  extends NdCallbackListener
{
  final AchieveHolder holder;

  PageListCallback(AchieveHolder holder)
  {
    super();
    this.holder = holder;
  }
  
  private void deliverResult(int paramInt, NdPageList paramNdPageList)
  {
    this.holder.loader.deliver(this, paramInt, paramNdPageList);
  }
  

  @Override
  public final void onResult(int paramInt, Object paramObject)
  {
    NdPageList localNdPageList = (NdPageList)paramObject;
    this.holder.loader.deliver(this, paramInt, localNdPageList);
  }
}
