package com.nd.commplatform.request;

import android.view.View;

/**
 * The recommend link of the notice page: it opens the apps the platform recommends.
 */
final class LinkClickListener implements View.OnClickListener {
	final NoticeView owner;

	private LinkClickListener(NoticeView owner) {
		this.owner = owner;
	}

	LinkClickListener(NoticeView owner, byte unused) {
		this(owner);
	}

	@Override
	public final void onClick(View view) {
		SdkFacade.showExitPromotion(owner.getContext(), null);
	}
}
