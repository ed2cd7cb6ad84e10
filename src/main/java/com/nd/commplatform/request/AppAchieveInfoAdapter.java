/*
 * Adapts an NdAppAchieveInfo, held in the inherited item field, to a list row. Its update time
 * serves as the icon checksum, its name as the title and its achieve id as the uin. Each member
 * casts item to NdAppAchieveInfo.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdAppAchieveInfo;

final class AppAchieveInfoAdapter extends BaseAchieveAdapter
  {
    final AchieveHolder holder;

    AppAchieveInfoAdapter(AchieveHolder paramAchieveHolder)
    {
      super();
      this.holder = paramAchieveHolder;
    }
    
    private String iconUrl()
    {
      return ((NdAppAchieveInfo)this.item).getIconUrl();
    }
    

	@Override
    public final String getIconChecksum()
    {
      // Reads the same update-time field that setIconChecksum writes, so a stored checksum can be
      // compared on the next load.
      return ((NdAppAchieveInfo)this.item).getUpdateTime();
    }
    

	@Override
	public final void setIconChecksum(String paramString)
    {
      ((NdAppAchieveInfo)this.item).setUpdateTime(paramString);
    }
    

	@Override
    public final String getTitle()
    {
      return ((NdAppAchieveInfo)this.item).getName();
    }
    

	@Override
    public final String getUin()
    {
      return ((NdAppAchieveInfo)this.item).getAchieveId();
    }
    

	@Override
    public final CharSequence getDescription()
    {
      return ((NdAppAchieveInfo)this.item).getIconUrl();
    }
  }
