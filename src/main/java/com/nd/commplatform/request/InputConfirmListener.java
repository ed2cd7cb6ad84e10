package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.widget.EditText;

import com.nd.commplatform.NdCallbackListener;

/**
 * OK of page 1302's pay-password dialog. An empty password is refused with a tip and nothing is
 * sent; any other goes to the server, and the purchase starts when the server takes it.
 */
final class InputConfirmListener implements DialogInterface.OnClickListener {

	InputConfirmListener(BuyInfoContent tmp, EditText edit) {
		owner = tmp;
		input = edit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String password = input.getText().toString();
		if (password.length() == 0) {
			ErrorHandler.showToast(owner.getContext(), StringRes.passwordEmpty);
			return;
		}
		PasswordResult callback = new PasswordResult(owner);
		owner.addCallback(callback);
		owner.showLoading(true);
		new PayPasswordRequest().request(password, owner.getContext(), callback);
	}

	final BuyInfoContent owner;
	final EditText input;

	/** The server's answer to the pay password: taken, the purchase starts. */
	static final class PasswordResult extends NdCallbackListener {
		final BuyInfoContent owner;

		PasswordResult(BuyInfoContent owner) {
			this.owner = owner;
		}

		@Override
		public final void onResult(int error, Object result) {
			owner.showLoading(false);
			if (error == 0) {
				owner.startPurchase();
			} else {
				ErrorHandler.handleError(this, owner.getContext(), error);
			}
		}
	}
}
