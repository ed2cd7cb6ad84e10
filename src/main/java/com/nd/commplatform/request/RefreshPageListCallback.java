package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class RefreshPageListCallback
  extends NdCallbackListener
{
  final InfoHolder infoHolder;

  RefreshPageListCallback(InfoHolder infoHolder)
  {
    super();
    this.infoHolder = infoHolder;
  }
  
  private void deliverResult(int paramInt, NdPageList paramNdPageList)
  {
    this.infoHolder.loader.deliver(this, paramInt, InfoHolder.wrapAchievements(paramNdPageList));
    if ((paramInt == 0) && (paramNdPageList != null) && (paramNdPageList.getCount() > 0)) {
      this.infoHolder.showActionButton();
    }
  }
  

  /**
   * The list passes through InfoHolder.wrapAchievements before delivery. showActionButton runs only for
   * result 0 with at least one entry, so failed or empty pages skip it.
   */
  @Override
  public final void onResult(int paramInt, Object paramObject)
  {
    NdPageList localNdPageList = (NdPageList)paramObject;
    this.infoHolder.loader.deliver(this, paramInt, InfoHolder.wrapAchievements(localNdPageList));
    if ((paramInt == 0) && (localNdPageList != null) && (localNdPageList.getCount() > 0)) {
      this.infoHolder.showActionButton();
    }
  }
}
