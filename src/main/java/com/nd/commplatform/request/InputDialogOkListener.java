package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the quantity dialog. The count is taken only when it passes the checks SdkFacade makes
 * before paying (a whole number above 0, the total at most 1000000); otherwise it stays as it
 * was.
 */
final class InputDialogOkListener implements DialogInterface.OnClickListener {

	InputDialogOkListener(BuyInfoView tmp, EditText edit) {
		owner = tmp;
		input = edit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (owner.buyInfo == null) {
			return;
		}
		int count;
		try {
			count = Integer.parseInt(input.getText().toString().trim());
		} catch (NumberFormatException e) {
			return;
		}
		if (count <= 0 || owner.buyInfo.getProductPrice() * count > 1000000) {
			return;
		}
		owner.buyInfo.setCount(count);
		owner.bindBuyInfo();
	}

	final BuyInfoView owner;
	final EditText input;
}
