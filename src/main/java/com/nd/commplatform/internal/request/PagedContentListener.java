package com.nd.commplatform.internal.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

/**
 * Callback listener bound to a paged content view.
 * Dispatches page results through the content's request.
 */
final class PagedContentListener extends NdCallbackListener {
    /** Owning content that initiated the request */
    final PagedContent content;

    PagedContentListener(PagedContent content) {
        this.content = content;
    }

    private void deliverPage(int result, NdPageList page) {
        content.request.deliver(this, result, page);
    }

    /**
     * Every result code is forwarded unchanged together with this listener. A non-null data object
     * must be an NdPageList, or the cast fails.
     */
    @Override
    public final void onResult(int result, Object data) {
        NdPageList page = (NdPageList) data;
        content.request.deliver(this, result, page);
    }
}
