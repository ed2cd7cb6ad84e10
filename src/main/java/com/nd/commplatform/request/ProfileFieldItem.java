/*
 * Adapts an ActivityActionInfo to IconTextHolder. The icon id and checksum map to the id and URL
 * of its action, but only when there is exactly one; otherwise the getters return null and the
 * setter does nothing.
 */
package com.nd.commplatform.request;

import java.util.List;

final class ProfileFieldItem extends IconTextHolder {
    final ActivityAddresserView owner;

    ProfileFieldItem(ActivityAddresserView owner, ActivityActionInfo item) {
        super(item);
        this.owner = owner;
    }

    /**
     * A null item, a null list, or any size other than 1 gives null.
     */
    private ActivityActionItem getSingleProfile() {
        if (item == null) {
            return null;
        }
        List<ActivityActionItem> profiles = ((ActivityActionInfo) item).getActions();
        if (profiles != null && profiles.size() == 1) {
            return profiles.get(0);
        }
        return null;
    }

    @Override
    protected final String getIconId() {
        ActivityActionItem profile = getSingleProfile();
        return (profile != null) ? profile.getId() : null;
    }

    /**
     * The checksum value is written as the action's URL.
     */
    @Override
    protected final void setIconChecksum(String url) {
        ActivityActionItem profile = getSingleProfile();
        if (profile == null) {
            return;
        }
        profile.setUrl(url);
    }

    @Override
    protected final String getIconChecksum() {
        ActivityActionItem profile = getSingleProfile();
        return (profile != null) ? profile.getUrl() : null;
    }

    /**
     * Casts item without a null check, so item must be a non-null ActivityActionInfo.
     */
    @Override
    protected final String getContent() {
        return ((ActivityActionInfo) item).getContent();
    }

    @Override
    protected final String getTagText() {
        return ((ActivityActionInfo) item).getTagText();
    }
}
