/*
 * Shows the current user's system messages as a paged list: each page is fetched from the
 * platform, and toSummaries wraps every entry in a MessageSummary. The list base calls the create
 * and init methods to build rows, the blank view and the footer, and binds each summary to a
 * MessageHolder. A click marks the summary read and rebinds the row in place.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSysMsgInfo;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the system messages to the current user, each read through a MessageSummary. A click marks
 * the message read.
 */
public class MessageDetailPanel extends MessageListBase implements ListCallback {

    /** The unread count the message page had for this panel when it showed it. */
    private int unreadCount;

    public MessageDetailPanel(Context context) {
        super(context);
    }

    public final void setUnreadCount(int count) {
        unreadCount = count;
    }

    /**
     * Wraps each system message of the page in a MessageSummary; the page keeps its pagination and
     * total count. A null page or a null list is passed through unchanged.
     */
    final NdPageList toSummaries(NdPageList pageList) {
        if (pageList != null && pageList.getList() != null) {
            List summaries = new ArrayList();
            for (Object msgInfo : pageList.getList()) {
                summaries.add(new MessageSummary((NdSysMsgInfo) msgInfo, getContext()));
            }
            pageList.setList(summaries);
        }
        return pageList;
    }

    /**
     * Pages are counted from 0 here but sent 1-based, so page 0 asks for page 1 at the list's page
     * size. The callback is added to the parent content, when there is one, before the request
     * starts.
     */
    @Override
    public final void loadPage(int page) {
        PageListCallbackSecondary callback = new PageListCallbackSecondary(this);
        NdPagination pagination = new NdPagination();
        pagination.setPage(page + 1);
        pagination.setPageSize(pageState.getPageSize());
        if (parentContent != null) {
            parentContent.addCallback(callback);
        }
        ImageLoader.loadSysMessages(pagination, getContext(), callback);
    }

    @Override
    public final void setFooterLoading(View view, boolean loading) {
        ((NdListViewFooter) view).setLoading(loading);
    }

    @Override
    public final void clearViewHolder(ViewHolder holder) {
        ((MessageHolder) holder).clear();
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item) {
        ((MessageHolder) holder).bind(item);
    }

    /**
     * Rebinding after markRead lets the holder redraw the row from the summary's new state, so the
     * name no longer shows in bold.
     */
    @Override
    public final void onItemClick(Object item, ViewHolder holder) {
        ((MessageSummary) item).markRead();
        ((MessageHolder) holder).bind(item);
    }

    @Override
    public final View createBlankView(LayoutInflater layoutInflater) {
        return (NdListBlankView) layoutInflater.inflate(LayoutRes.listBlank, null);
    }

    @Override
    public final View createFooterView(LayoutInflater layoutInflater) {
        return (NdListViewFooter) layoutInflater.inflate(LayoutRes.listFooter, null);
    }

    @Override
    public final View createItemView(LayoutInflater layoutInflater) {
        return (NdMessageListItem) layoutInflater.inflate(LayoutRes.messageListItem, null);
    }

    @Override
    public final void initBlankBackground(View view) {
        ((NdListBlankView) view).setBlankColor(ColorRes.listBlankBackground);
    }

    @Override
    public final void initBlankText(View view) {
        ((NdListBlankView) view).setMessage(StringRes.noMessages);
    }

    /**
     * Each row gets its own ItemInfoAdapter, which the holder points at the entry it binds.
     */
    @Override
    public final ViewHolder createViewHolder(View view) {
        return new MessageHolder((NdMessageListItem) view, new ItemInfoAdapter(this));
    }
}
