/*
 * Adapts an ActivityTagInfo to IconTextHolder. The content and tag text come from the info itself.
 * The icon id and checksum come from its tag member, but only when there is exactly one; otherwise
 * the getters return null and the setter does nothing.
 */
package com.nd.commplatform.request;

import java.util.List;

final class EntryFieldItem extends IconTextHolder {
    final ActivityAddresserView owner;

    EntryFieldItem(ActivityAddresserView owner, ActivityTagInfo item) {
        super(item);
        this.owner = owner;
    }

    @Override
    protected final String getIconId() {
        ActivityMember entry = getSingleEntry();
        return (entry != null) ? entry.getUserId() : null;
    }

    @Override
    protected final void setIconChecksum(String value) {
        ActivityMember entry = getSingleEntry();
        if (entry != null) {
            entry.setNickname(value);
        }
    }

    @Override
    protected final String getIconChecksum() {
        ActivityMember entry = getSingleEntry();
        return (entry != null) ? entry.getNickname() : null;
    }

    /**
     * Casts item without a null check, so item must be a non-null ActivityTagInfo.
     */
    @Override
    protected final String getContent() {
        return ((ActivityTagInfo) item).getContent();
    }

    @Override
    protected final String getTagText() {
        return ((ActivityTagInfo) item).getTagText();
    }

    /**
     * A null item, a null tag list, or a list of zero or two or more entries all give null. Only a
     * list of size 1 yields its member.
     */
    private ActivityMember getSingleEntry() {
        if (item != null) {
            List<ActivityMember> entries = ((ActivityTagInfo) item).getTags();
            if (entries != null && entries.size() == 1) {
                return entries.get(0);
            }
        }
        return null;
    }
}
