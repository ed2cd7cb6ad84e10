package com.nd.commplatform.request;

import android.view.View;

/**
 * The success page's close link: the pay screens close, as with confirm.
 */
final class PayCloseClickListener implements View.OnClickListener {

	PayCloseClickListener(PaySuccessView tmp) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.finish();
	}

	final PaySuccessView owner;
}
