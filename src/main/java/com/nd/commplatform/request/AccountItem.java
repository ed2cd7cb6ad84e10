package com.nd.commplatform.request;

/**
 * Every accessor casts data, so data must be a UserEntry whose userInfo is set.
 */
final class AccountItem extends BaseAchieveAdapter {
    final ActivityUserNonScrollListViewHolder owner;

    AccountItem(ActivityUserNonScrollListViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final String getIconChecksum() {
        return ((UserEntry) data).userInfo.getCountryCode();
    }

    /**
     * The checksum lives in two places: the info's country code and the member's nickname. Both
     * are written together.
     */
    @Override
    public final void setIconChecksum(String code) {
        ((UserEntry) data).userInfo.setCountryCode(code);
        ((UserEntry) data).entry.setNickname(code);
    }

    @Override
    public final String getTitle() {
        // Falls back to the info's nickname only when the member has no display name.
        String name = ((UserEntry) data).entry.getDisplayName();
        if (name == null) {
            name = ((UserEntry) data).userInfo.getNickName();
        }
        return name;
    }

    @Override
    public final String getUserId() {
        return ((UserEntry) data).userInfo.getName();
    }

    @Override
    public final CharSequence getSummary() {
        return ContextUtil.buildUserSummary(owner.listView.getContext(), ((UserEntry) data).userInfo);
    }

    private String buildSummary() {
        return ContextUtil.buildUserSummary(owner.listView.getContext(), ((UserEntry) data).userInfo);
    }
}
