/*
 * Adapts a stranger-user record from a StrangerSearchList into the title, description, id and icon
 * a list row shows. All of these come from the record's base info except the description, which
 * ContextUtil formats.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdStrangerUserInfo;

final class StrangerInfoItem extends BaseAchieveAdapter
{
    @Override
    public final CharSequence getDescription()
    {
        return ContextUtil.formatStrangerInfo(this.owner.getContext(), (NdStrangerUserInfo) this.item);
    }
    
    @Override
    public final String getTitle()
    {
        return ((NdStrangerUserInfo) this.item).getBaseInfo().getNickname();
    }
    
    @Override
    public final String getUin()
    {
        return ((NdStrangerUserInfo) this.item).getBaseInfo().getUserId();
    }
    
    /**
     * The icon checksum is the record's icon URL itself, not a separate hash.
     */
    @Override
    public final String getIconChecksum()
    {
        return ((NdStrangerUserInfo) this.item).getBaseInfo().getIconUrl();
    }
    
    /**
     * Writes the URL into the base info, so later getIconChecksum calls return it.
     */
    @Override
    public final void setIconChecksum(String url)
    {
        ((NdStrangerUserInfo) this.item).getBaseInfo().setIconUrl(url);
    }
    
    /**
     * Builds the same text as getDescription.
     */
    private String buildDisplayName()
    {
        return ContextUtil.formatStrangerInfo(this.owner.getContext(), (NdStrangerUserInfo) this.item);
    }
    
    StrangerInfoItem(StrangerSearchList owner)
    {
        this.owner = owner;
    }
    
    final StrangerSearchList owner;
}
