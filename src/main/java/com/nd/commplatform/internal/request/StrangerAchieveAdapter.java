/*
 * Exposes a stranger's user info to the shared achievement adapter. Every accessor casts the
 * inherited item to NdStrangerUserInfo and reads or writes its base info, and the description is
 * built by ContextUtil with the outer content's context.
 */
package com.nd.commplatform.internal.request;

import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.request.BaseAchieveAdapter;
import com.nd.commplatform.request.ContextUtil;

/**
 * Adapter for stranger-based display and editing.
 * Delegates its text accessors to the stranger's user info.
 */
final class StrangerAchieveAdapter extends BaseAchieveAdapter {
    /**
     * Owning stranger detail content
     */
    final StrangerDetailContent outer;

    StrangerAchieveAdapter(StrangerDetailContent content) {
        outer = content;
    }

    private String formatLocation() {
        return ContextUtil.formatStrangerInfo(outer.getContext(), (NdStrangerUserInfo) item);
    }

    /**
     * The icon URL serves as the checksum, so the getter and setter below go through the same
     * base-info field.
     */
    @Override
    public final String getIconChecksum() {
        return ((NdStrangerUserInfo) item).getBaseInfo().getIconUrl();
    }

    @Override
    public final void setIconChecksum(String text) {
        ((NdStrangerUserInfo) item).getBaseInfo().setIconUrl(text);
    }

    /**
     * Item must hold an NdStrangerUserInfo before any accessor runs, or the cast throws
     * ClassCastException.
     */
    @Override
    public final String getTitle() {
        return ((NdStrangerUserInfo) item).getBaseInfo().getNickname();
    }

    @Override
    public final String getUin() {
        return ((NdStrangerUserInfo) item).getBaseInfo().getUserId();
    }

    @Override
    public final CharSequence getDescription() {
        return ContextUtil.formatStrangerInfo(outer.getContext(), (NdStrangerUserInfo) item);
    }
}
