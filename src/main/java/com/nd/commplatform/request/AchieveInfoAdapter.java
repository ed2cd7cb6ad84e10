/*
 * Adapts a SelectableAchieve, held in the inherited item field, to a selectable list row. The icon
 * checksum, title and id come from the achievement's app info, and the description comes from the
 * achievement itself. Selection state is read from and written to the wrapper's flags. Every
 * member casts item, so item must be a SelectableAchieve.
 */
package com.nd.commplatform.request;

final class AchieveInfoAdapter
  extends SelectableItemBase
{
  final InfoHolder infoHolder;

  AchieveInfoAdapter(InfoHolder paramInfoHolder)
  {
    super();
    this.infoHolder = paramInfoHolder;
  }
  
  private String title()
  {
    return ((SelectableAchieve)this.item).achieve.getDescription();
  }
  

  @Override
  public final String getIconChecksum()
  {
    // The app's update time serves as the icon checksum, and the setter writes a new value back
    // onto the same app info.
    return ((SelectableAchieve)this.item).achieve.getAppInfo().getUpdateTime();
  }
  

  @Override
  public final void setIconChecksum(String paramString)
  {
    ((SelectableAchieve)this.item).achieve.getAppInfo().setUpdateTime(paramString);
  }
  

  @Override
  public final String getTitle()
  {
    return ((SelectableAchieve)this.item).achieve.getAppInfo().getName();
  }
  

  @Override
  public final String getUin()
  {
    return ((SelectableAchieve)this.item).achieve.getAppInfo().getId();
  }
  

  @Override
  public final CharSequence getDescription()
  {
    return ((SelectableAchieve)this.item).achieve.getDescription();
  }
  

  @Override
  public final boolean isSelectable()
  {
    // A row can be selected unless the wrapper is disabled, and it can be deselected only while it
    // is selected.
    return !((SelectableAchieve)this.item).isDisabled();
  }
  

  @Override
  public final boolean isDeselectable()
  {
    return ((SelectableAchieve)this.item).isSelected();
  }
  

  @Override
  public final void applyToggle()
  {
    ((SelectableAchieve)this.item).selected = (!((SelectableAchieve)this.item).selected);
  }
}
