/*
 * Exposes an NdUserMsgInfo item through the BaseItemAdapter accessors. User id and name come from
 * its user info, content from its message text, time from its extra field, and unread from its
 * read flag inverted. The checksum slot reads and writes the user info's nickname.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdUserMsgInfo;

final class MessageInfoAdapter extends BaseItemAdapter {

    final   MessageListView owner;

    MessageInfoAdapter(MessageListView listView) {
        owner = listView;
    }

    private String getDisplayName() {
        return ((NdUserMsgInfo)item).getContent().getText();
    }

	@Override
	public final String getCheckSum() {
		return ((NdUserMsgInfo) item).getUserInfo().getNickname();
	}

	@Override
	public final void setCheckSum(String s) {
		((NdUserMsgInfo) item).getUserInfo().setNickname(s);
	}

    @Override
    public final String getUserId() {
    	return ((NdUserMsgInfo) item).getUserInfo().getUserId();
    }

	@Override
	public final String getUserName() {
		return ((NdUserMsgInfo) item).getUserInfo().getUserName();
	}

	@Override
	public final CharSequence getContent() {
		return ((NdUserMsgInfo) item).getContent().getText();
	}

	@Override
	public final String getTime() {
		return ((NdUserMsgInfo) item).getExtra();
	}

	@Override
	public final boolean isUnread() {
		return !((NdUserMsgInfo) item).isRead();
	}
}
