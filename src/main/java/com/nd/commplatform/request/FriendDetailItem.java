/*
 * Adapts a friend record for a FeedbackHelper list row. The remark becomes the description,
 * ContextUtil builds the title, and the id and icon come from the record's user object.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdFriendUserInfo;

final class FriendDetailItem extends BaseAchieveAdapter
{
    @Override
    public final CharSequence getDescription()
    {
        return ((NdFriendUserInfo) this.item).getRemark();
    }
    
    @Override
    public final String getTitle()
    {
        return ContextUtil.formatFriendName(this.owner.getContext(), (NdFriendUserInfo) this.item);
    }
    
    /**
     * The row id is the friend's uin.
     */
    @Override
    public final String getUin()
    {
        return ((NdFriendUserInfo) this.item).getUser().getUin();
    }
    
    /**
     * The icon checksum is the user's icon URL, which setIconChecksum below overwrites.
     */
    @Override
    public final String getIconChecksum()
    {
        return ((NdFriendUserInfo) this.item).getUser().getIconUrl();
    }
    
    /**
     * Writes the URL into the user object, so later getIconChecksum calls return it.
     */
    @Override
    public final void setIconChecksum(String url)
    {
        ((NdFriendUserInfo) this.item).getUser().setIconUrl(url);
    }
    
    /**
     * Returns the same remark as getDescription.
     */
    private String getRemark()
    {
        return ((NdFriendUserInfo) this.item).getRemark();
    }
    
    FriendDetailItem(FeedbackHelper owner)
    {
        this.owner = owner;
    }
    
    final FeedbackHelper owner;
}
