package com.nd.commplatform.request;

import android.view.View;

/**
 * The confirm button of buy page 1302. An account whose balance reply asks for the pay password
 * ("NeedCheckPayPassword" of 1) gives it first; any other pays at once.
 */
final class BuyContentConfirmListener implements View.OnClickListener {

	BuyContentConfirmListener(BuyInfoContent tmp, byte flag) {
		owner = tmp;
	}

	@Override
	public final void onClick(View view) {
		if ("1".equals(ClientState.needCheckPayPassword)) {
			owner.showPlainInputDialog();
		} else {
			owner.startPurchase();
		}
	}

	final BuyInfoContent owner;
}
