package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

/**
 * Converts each page with MessageDetailPanel.toSummaries before passing it, with its result code,
 * to the list helper.
 */
final class PageListCallbackSecondary extends NdCallbackListener {

    final   MessageDetailPanel owner;

    PageListCallbackSecondary(MessageDetailPanel detailPanel) {
        owner = detailPanel;
    }

    private void deliverPage(int i, NdPageList pagelist) {
        owner.listHelper.deliver(this, i, owner.toSummaries(pagelist));
    }

    @Override
    public final void onResult(int i, Object obj) {
    	NdPageList ndPageList = (NdPageList) obj;
        owner.listHelper.deliver(this, i, owner.toSummaries(ndPageList));
    }
}
