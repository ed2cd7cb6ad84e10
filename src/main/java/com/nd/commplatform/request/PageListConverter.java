/*
 * Receives a page list for MessageListView and converts it with MessageListView.decodeUserInfos.
 * It then passes the converted list, the result code and this callback to the view's list helper.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

final class PageListConverter extends NdCallbackListener {

    final   MessageListView owner;

    PageListConverter(MessageListView listView) {
        owner = listView;
    }

    private void deliverPage(int i, NdPageList pagelist) {
        owner.listHelper.deliver(this, i, MessageListView.decodeUserInfos(pagelist));
    }

    @Override
    public final void onResult(int i, Object obj) {
    	NdPageList ndPageList = (NdPageList) obj;
        owner.listHelper.deliver(this, i, MessageListView.decodeUserInfos(ndPageList));
    }
}
