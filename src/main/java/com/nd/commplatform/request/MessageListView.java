/*
 * Lists the users the current user has message threads with, as a MessageListBase page that is its
 * own ListCallback. loadPage requests a page of users through PageListConverter. Rows are
 * NdMessageListItem views bound through MessageHolder, and tapping a row marks it read and opens
 * ChatView for that user. decodeUserInfos rewrites each user's name in a page list to its display
 * name.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserMsgInfo;
import com.nd.commplatform.widget.NdListBlankView;
import com.nd.commplatform.widget.NdListViewFooter;
import com.nd.commplatform.widget.NdMessageListItem;

import java.util.List;

public class MessageListView extends MessageListBase implements ListCallback {

    public MessageListView(Context context) {
        super(context);
    }

    /**
     * Changes names in place and returns the same page list; a null page list or null list comes
     * back untouched. Each entry must be an NdUserMsgInfo with a non-null user info.
     */
    static NdPageList decodeUserInfos(NdPageList pageList) {
        List userMsgs = null;
        if (pageList != null) {
            userMsgs = pageList.getList();
            if (userMsgs != null) {
                int userMsgsSize = userMsgs.size();

                for (int i = 0; i < userMsgsSize; i++) {
                    NdUserMsgInfo userMsgInfo = (NdUserMsgInfo) userMsgs.get(i);
                    NdBaseUserInfo tinyUserInfo = userMsgInfo.getUserInfo();

                    String displayName = ContextUtil.getDisplayName(tinyUserInfo.getUserId(), tinyUserInfo.getUserName());
                    tinyUserInfo.setUserName(displayName);
                }
            }
        }
        return pageList;
    }

    private static void bindUserMsg(ViewHolder holder, NdUserMsgInfo msgInfo) {
        ((MessageHolder) holder).bind(msgInfo);
    }

    private static void markReadAndOpen(NdUserMsgInfo userMsgInfo) {
        userMsgInfo.setRead(true);
        ChatView.open(userMsgInfo.getUserInfo());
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
        NdUserMsgInfo userMsgInfo = (NdUserMsgInfo) item;

        ((MessageHolder) holder).bind(userMsgInfo);
    }

    @Override
    public final void onItemClick(Object item, ViewHolder holder) {
        NdUserMsgInfo userMsgInfo = (NdUserMsgInfo) item;

        // The read flag is set on the listed object itself, so the list keeps it after
        // ChatView.open queues the user in packet 3011 and launches the chat page.
        userMsgInfo.setRead(true);
        ChatView.open(userMsgInfo.getUserInfo());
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

    @Override
    public final ViewHolder createViewHolder(View view) {
        // Each holder gets its own MessageInfoAdapter built on this view.
        return new MessageHolder((NdMessageListItem) view, new MessageInfoAdapter(this));
    }

    /**
     * The page index is sent one higher: page 0 requests page 1, with the size from pageState.
     * Without a parentContent the callback is not registered with any page, but the request still
     * goes out.
     */
    @Override
    public final void loadPage(int page) {
        ImageLoader.getInstance();
        PageListConverter callback = new PageListConverter(this);
        NdPagination pagination = new NdPagination();
        pagination.setPage(page + 1);
        pagination.setPageSize(pageState.getPageSize());
        if (parentContent != null) {
            parentContent.addCallback(callback);
        }
        ImageLoader.loadMessageUsers(pagination, super.getContext(), callback);
    }

}
