/*
 * Binds an ActivityInfo's content and tag text for ActivityDetailView; item must be a non-null
 * ActivityInfo.
 */
package com.nd.commplatform.request;

final class SummaryFieldItem extends ItemBinderBase {
    final ActivityDetailView owner;

    SummaryFieldItem(ActivityDetailView owner, ActivityInfo item) {
        super(item);
        this.owner = owner;
    }

    @Override
    protected final String getContent() {
        return ((ActivityInfo) item).getContent();
    }

    @Override
    protected final String getTagText() {
        return ((ActivityInfo) item).getTagText();
    }
}
