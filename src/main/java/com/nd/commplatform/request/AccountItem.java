/*
 * Adapts a UserEntry held in item to the BaseAchieveAdapter accessors. The title, user name,
 * summary and icon checksum are all read from the entry's member and its user info.
 */
package com.nd.commplatform.request;

/**
 * Every accessor casts item, so item must be a UserEntry whose userInfo is set.
 */
final class AccountItem extends BaseAchieveAdapter {
    final ActivityUserNonScrollListViewHolder owner;

    AccountItem(ActivityUserNonScrollListViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final String getIconChecksum() {
        return ((UserEntry) item).userInfo.getCountryCode();
    }

    /**
     * The checksum is read from userInfo's country code but written to both that field and the
     * member's nickname, so the two hold the same value afterwards.
     */
    @Override
    public final void setIconChecksum(String code) {
        ((UserEntry) item).userInfo.setCountryCode(code);
        ((UserEntry) item).entry.setNickname(code);
    }

    @Override
    public final String getTitle() {
        String name = ((UserEntry) item).entry.getDisplayName();
        // Only a null display name falls back to the nickname; an empty one is returned as is.
        if (name == null) {
            name = ((UserEntry) item).userInfo.getNickName();
        }
        return name;
    }

    @Override
    public final String getUin() {
        return ((UserEntry) item).userInfo.getName();
    }

    @Override
    public final CharSequence getDescription() {
        return ContextUtil.buildUserSummary(owner.listView.getContext(), ((UserEntry) item).userInfo);
    }

    private String buildSummary() {
        return ContextUtil.buildUserSummary(owner.listView.getContext(), ((UserEntry) item).userInfo);
    }
}
