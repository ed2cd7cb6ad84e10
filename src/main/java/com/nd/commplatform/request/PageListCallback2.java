/*
 * Hands each page-list result, with its result code, unchanged to the ChatView's list helper,
 * passing this callback as the first argument.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListCallback2 extends NdCallbackListener {

    final   ChatView owner;

    PageListCallback2(ChatView chatView) {
        owner = chatView;
    }

    private void deliverPage(int i, NdPageList pagelist) {
        owner.listHelper.deliver(this, i, pagelist);
    }

    @Override
    public final void onResult(int i, Object obj) {
    	NdPageList ndPageList = (NdPageList) obj;
        owner.listHelper.deliver(this, i, ndPageList);
    }
}
