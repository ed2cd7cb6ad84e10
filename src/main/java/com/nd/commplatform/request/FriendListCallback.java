package com.nd.commplatform.request;

import android.view.View;

/**
 * The choose button of the pay-for-a-friend list: the friend the user marked goes to the page.
 */
final class FriendListCallback implements View.OnClickListener {

	final FriendSelectView owner;

	FriendListCallback(FriendSelectView owner, byte unused) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.adapter.confirmSelection();
	}
}
