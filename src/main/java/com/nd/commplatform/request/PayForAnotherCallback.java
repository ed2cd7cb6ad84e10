package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayByAnotherRequestResultInfo;

/**
 * The pay-for-another page's right button: sends the game's product, for the friend chosen on
 * 1206, with the message typed here as the request text. Once the friend has the order, the
 * friend list and this page close and the buy page shows again.
 */
final class PayForAnotherCallback implements View.OnClickListener {
	final PayForAnotherView owner;

	private PayForAnotherCallback(PayForAnotherView owner) {
		this.owner = owner;
	}

	/** The byte argument is ignored; it only selects this overload. */
	PayForAnotherCallback(PayForAnotherView owner, byte unused) {
		this(owner);
	}

	@Override
	public final void onClick(View v) {
		NdCallbackListener callback = new NdCallbackListener() {
			@Override
			public void onResult(int code, Object data) {
				owner.showLoading(false);
				NdPayByAnotherRequestResultInfo info = (NdPayByAnotherRequestResultInfo) data;
				if (code != 0 || info == null || info.getCount() == 0 || !info.getResult(0).isSucceed()) {
					ErrorHandler.showError(this, owner.getContext(), code != 0 ? code : -1);
					return;
				}
				ErrorHandler.showToast(owner.getContext(), StringRes.nd_pay_for_another_sent);
				ActivityLauncher.closeContent(1207);
				ActivityLauncher.closeContent(1206);
			}
		};
		owner.addCallback(callback);
		owner.showLoading(true);
		new PayForAnotherOrderRequest().request(
				PayForAnotherView.buildPayRequest(owner.messageInput.getText().toString()),
				owner.getContext(), callback);
	}
}
