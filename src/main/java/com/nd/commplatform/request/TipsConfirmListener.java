package com.nd.commplatform.request;

import android.view.View;

/**
 * The confirm button of the tips page: the prize is read, the platform screens close.
 */
final class TipsConfirmListener implements View.OnClickListener {
	final TipsView owner;

	TipsConfirmListener(TipsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.finish();
	}
}
