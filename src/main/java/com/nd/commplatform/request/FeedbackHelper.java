package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;

import java.util.List;

/**
 * Pages of friends for a list (FriendPageCallback, FriendDetailItem): the loader takes each page,
 * every friend named by their display name.
 */
final class FeedbackHelper {

	final ListLoader loader = new ListLoader();
	private final Context context;

	FeedbackHelper(Context context) {
		this.context = context;
	}

	final Context getContext() {
		return context;
	}

	/** Sets each friend's nickname to the name shown; a null page or list passes as it is. */
	final NdPageList convertPageList(NdPageList pages) {
		if (pages != null && pages.getList() != null) {
			for (Object item : (List) pages.getList()) {
				NdFriendUserInfo info = (NdFriendUserInfo) item;
				info.setNickname(ContextUtil.formatFriendName(context, info));
			}
		}
		return pages;
	}
}
