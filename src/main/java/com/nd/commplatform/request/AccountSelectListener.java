/*
 * Handles a pick from a dialog backed by AccountAdapter. A position at or past the adapter count
 * only cancels the dialog. Otherwise the chosen account fills the account field with the cursor at
 * its end. The password field ends up showing a mask when AccountStore holds a non-empty password
 * for that account, and empty text otherwise.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.text.TextUtils;

final class AccountSelectListener implements DialogInterface.OnClickListener {
    @Override
	public final void onClick(DialogInterface dialog, int position) {
		// Example: with 3 accounts, position 3 is past the last entry, so the dialog is only
		// cancelled.
		if (position >= adapter.getCount()) {
			dialog.cancel();
		} else {
			String currAccount = owner.accountEdit.getText().toString();
			String newAccount = adapter.getAccountAt(position).toString();
			if (owner.lastLogin != null
					&& (currAccount == null || newAccount == null || !newAccount
							.equals(currAccount))) {
				String username = owner.lastLogin.getAccount();
				String password = owner.lastLogin.getPassword();
				boolean passMarked = owner.lastLogin.isPasswordSaved();
				if (username != null && username.equals(newAccount) && passMarked
						&& password != null) {
					owner.passwordEdit.setText(password);
				} else {
					owner.passwordEdit.setText(null);
				}
			}
			// The text change sits between InputHelper.beginUpdate and endUpdate. The selection is
			// set after setText so the cursor lands at the end of the new text.
			InputHelper.beginUpdate(owner.accountEdit);
			owner.accountEdit.setText(newAccount);
			owner.accountEdit.setSelection(owner.accountEdit.getText().length());
			InputHelper.endUpdate(owner.accountEdit);
			// On this path a stored password is shown only as a fixed mask, never as its real
			// text.
			AccountInfo accountInfo = AccountStore.getInstance(owner.getContext())
					.findAccount(newAccount);
			if (accountInfo != null
					&& !TextUtils.isEmpty(accountInfo.getPassword())) {
				owner.passwordEdit.setText("********");
			} else {
				owner.passwordEdit.setText("");
			}
			dialog.cancel();
		}
	}
	
	AccountSelectListener(AccountView owner, AccountAdapter adapter) {
		super();
		this.owner = owner;
		this.adapter = adapter;
	}
	
	final AccountView	 owner;
	final AccountAdapter adapter;
}
