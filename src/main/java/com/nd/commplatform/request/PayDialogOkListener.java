package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the pay-password dialog. An empty password is refused with a tip and nothing is sent;
 * any other goes to the server, and the payment starts when the server takes it.
 */
final class PayDialogOkListener implements DialogInterface.OnClickListener {

	PayDialogOkListener(BuyInfoView tmp, EditText edit) {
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
		PayPasswordCallback callback = new PayPasswordCallback(owner);
		owner.addCallback(callback);
		owner.showLoading(true);
		new PayPasswordRequest().request(password, owner.getContext(), callback);
	}

	final BuyInfoView owner;
	final EditText input;
}
