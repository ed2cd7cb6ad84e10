/*
 * Handles a pick from an account list dialog: the chosen entry from items is written into the
 * owner's account field, and then the dialog is cancelled.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import java.util.Vector;

final class AccountItemSelectListener implements DialogInterface.OnClickListener {
	 @Override
	public final void onClick(DialogInterface dialog, int which) {
		String currAccount = owner.accountEdit.getText().toString();
		// The entry is found by the clicked position and turned into text with toString.
		String newAccount = items.get(which).toString();
		// The password field changes only when a last login exists and the pick differs from the
		// current text. It is filled with the saved password only if the pick equals that login's
		// account, password saving is on and a password exists; otherwise it is cleared.
		if (owner.lastLogin != null
				&& (currAccount == null || newAccount == null || !newAccount
						.equals(currAccount))) {
			String username = owner.lastLogin.getAccount();
			String password = owner.lastLogin.getPassword();
			boolean passMarked = LoginPrefs.isSavePassword(owner.getContext());
			if (username != null && username.equals(newAccount) && passMarked
					&& password != null) {
				owner.passwordEdit.setText(password);
			} else {
				owner.passwordEdit.setText(null);
			}
		}
		owner.accountEdit.setText(newAccount);
		dialog.cancel();

	}
	 
	 AccountItemSelectListener(AccountView owner, Vector items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	final AccountView			   owner;
    final Vector                   items;
}
