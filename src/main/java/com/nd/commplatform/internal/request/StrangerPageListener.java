package com.nd.commplatform.internal.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

/**
 * Page result listener for stranger detail content.
 * Hands converted page data to the content's adapter.
 */
final class StrangerPageListener extends NdCallbackListener {
    /** The stranger detail content hosting the adapter */
    final StrangerDetailContent content;

    StrangerPageListener(StrangerDetailContent content) {
        this.content = content;
    }

    private void deliverPage(int result, NdPageList page) {
        content.adapter.deliver(this, result, StrangerDetailContent.convertPage(content, page));
    }

    @Override
    public final void onResult(int result, Object data) {
        NdPageList page = (NdPageList) data;
        // The result code passes through untouched. The page is converted with this content before
        // it reaches the adapter, with this listener as source.
        content.adapter.deliver(this, result, StrangerDetailContent.convertPage(content, page));
    }
}
