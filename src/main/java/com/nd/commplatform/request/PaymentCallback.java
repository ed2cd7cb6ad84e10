package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

/**
 * The result of paying from the buy page. Paid: the pay result becomes 0 and the success page
 * (1303) opens. Not paid: the result becomes -18003, the error shows and the buy page
 * stays, with back allowed again. The game's pay listener hears the result when the platform
 * screens close.
 */
final class PaymentCallback extends NdCallbackListener {

	PaymentCallback(BuyInfoView tmp) {
		owner = tmp;
	}

	@Override
	public final void onResult(int error, Object result) {
		NdVirtualPayResult payResult = (NdVirtualPayResult) result;
		owner.showLoading(false);
		owner.endPayment();
		if (error == 0 && payResult != null && payResult.isCanBuy()) {
			StatisticsReporter.report(2, 0);
			ActivityLauncher.launch(1303, null);
			return;
		}
		StatisticsReporter.report(2, -18003);
		ErrorHandler.handleError(this, owner.getContext(), error != 0 || payResult == null ? error : payResult.getResultCode());
	}

	final BuyInfoView owner;
}
