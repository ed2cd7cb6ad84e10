package com.nd.commplatform.request;

import android.view.View;

/**
 * The success page's back link: the pay screens close and the game shows again.
 */
final class PayBackClickListener implements View.OnClickListener {

	PayBackClickListener(PaySuccessView tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.finish();
	}

	final PaySuccessView owner;
}
