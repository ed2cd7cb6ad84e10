/*
 * Receives one third-platform user from ThirdPlatformLoader. When the user is non-null, it wraps
 * it in a one-element list and passes that to ThirdPartyBinder.access$4200 with the binder's
 * platformType. A null result is dropped, so the binder gets no call from this callback.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.ThirdPlatformUserInfo;

import java.util.ArrayList;
import java.util.List;

final class ThirdPlatformUserCallback
  implements ThirdPlatformLoader.ThirdPlatformCallback
{
  final ThirdPartyBinder binder;

  ThirdPlatformUserCallback(ThirdPartyBinder binder)
  {
    this.binder = binder;
  }
  
  private void deliverUserInfo(ThirdPlatformUserInfo paramThirdPlatformUserInfo)
  {
    if (paramThirdPlatformUserInfo != null)
    {
      List localArrayList = new ArrayList();
      localArrayList.add(paramThirdPlatformUserInfo);
      ThirdPartyBinder.access$4200(this.binder, localArrayList, this.binder.platformType);
    }
  }
  

  @Override
  public final void onComplete(Object paramObject)
  {
    // Any payload that is not a ThirdPlatformUserInfo throws ClassCastException here.
    ThirdPlatformUserInfo localThirdPlatformUserInfo = (ThirdPlatformUserInfo)paramObject;
    if (localThirdPlatformUserInfo != null)
    {
      List localArrayList = new ArrayList();
      localArrayList.add(localThirdPlatformUserInfo);
      ThirdPartyBinder.access$4200(this.binder, localArrayList, this.binder.platformType);
    }
  }
}
