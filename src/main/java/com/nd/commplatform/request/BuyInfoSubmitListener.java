package com.nd.commplatform.request;

import android.view.View;

/**
 * The buy page's submit button. An account whose balance reply asks for the pay password
 * ("NeedCheckPayPassword" of 1) gives it first; any other pays at once.
 */
final class BuyInfoSubmitListener implements View.OnClickListener {

	BuyInfoSubmitListener(BuyInfoView tmp, byte flag) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		if ("1".equals(ClientState.needCheckPayPassword)) {
			owner.showPayDialog();
		} else {
			owner.startPayment();
		}
	}

	final BuyInfoView owner;
}
