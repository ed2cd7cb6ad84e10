package com.nd.commplatform.request;

import android.view.View;

/**
 * The account list button of AccountView: offers the accounts this device keeps.
 */
final class AccountPickClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		owner.showAccountList();
	}

	AccountPickClickListener(AccountView owner) {
		super();
		this.owner = owner;
	}

	final AccountView owner;
}
