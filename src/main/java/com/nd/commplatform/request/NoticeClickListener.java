package com.nd.commplatform.request;

import android.view.View;

/**
 * The "more" text under the notice: it opens the apps the platform recommends, as the link does.
 */
final class NoticeClickListener implements View.OnClickListener {
	final NoticeView owner;

	NoticeClickListener(NoticeView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		SdkFacade.showExitPromotion(owner.getContext(), null);
	}
}
