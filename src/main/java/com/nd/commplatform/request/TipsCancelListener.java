package com.nd.commplatform.request;

import android.view.View;

/**
 * The close button of the tips page: goes back to the page below.
 */
final class TipsCancelListener implements View.OnClickListener {
	final TipsView owner;

	TipsCancelListener(TipsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.launch(null);
	}
}
