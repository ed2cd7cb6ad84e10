package com.nd.commplatform.request;

import android.view.View;

/**
 * The sign-in button of AccountView: an empty account or password shows its message and sends
 * nothing; otherwise the sign-in runs, and when it works the result 0 waits for the game and the
 * sign-in screens close.
 */
final class AccountLoginClickListener implements View.OnClickListener {
	final AccountView owner;

	AccountLoginClickListener(AccountView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		String account = owner.accountEdit.getText().toString().trim();
		String password = owner.passwordEdit.getText().toString();
		if (account.length() == 0) {
			ErrorHandler.showToast(owner.getContext(), StringRes.accountEmpty);
			return;
		}
		if (password.length() == 0) {
			ErrorHandler.showToast(owner.getContext(), StringRes.passwordEmpty);
			return;
		}
		owner.submitLogin(account, password);
	}
}
