package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

/**
 * Hands the page of leaderboards, with its result code, to the leaderboard page's list.
 */
final class RankListCallback extends NdCallbackListener {

	final IconViewHolder owner;

	RankListCallback(IconViewHolder holder) {
		owner = holder;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.adapter.deliver(this, code, (NdPageList) data);
	}
}
