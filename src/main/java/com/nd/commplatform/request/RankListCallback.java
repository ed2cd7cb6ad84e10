package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdRankPageList;

import java.util.List;

/**
 * Hands a page of leaderboards or ranks, with its result code, to the leaderboard page's list.
 */
final class RankListCallback extends NdCallbackListener {

	final IconViewHolder owner;

	RankListCallback(IconViewHolder holder) {
		owner = holder;
	}

	/** A page of ranks carries its rows as its data; the list reads them as its list. */
	@Override
	public final void onResult(int code, Object data) {
		NdPageList page = (NdPageList) data;
		if (page instanceof NdRankPageList) {
			page.setList((List) ((NdRankPageList) page).getData());
		}
		owner.loader.deliver(this, code, page);
	}
}
