package com.nd.commplatform.request;

import android.view.View;

/**
 * The success page's confirm button: the pay screens close, and the game's pay listener hears the
 * result.
 */
final class PayConfirmClickListener implements View.OnClickListener {

	PayConfirmClickListener(PaySuccessView tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.finish();
	}

	final PaySuccessView owner;
}
