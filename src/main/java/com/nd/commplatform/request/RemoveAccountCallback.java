/*
 * Completes removal of one account from an AccountAdapter. It hides loading first. On result 0 it
 * clears the selection if it was this account, removes the account from the list and refreshes the
 * adapter. Other results go to ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RemoveAccountCallback extends NdCallbackListener {
    @Override
    public final void onResult(int result, Object response) {
        owner.accountView.showLoading(false);
        if (result == 0) {
            if (account.equals(owner.selectedAccount))
            	owner.selectedAccount = "";
            owner.accounts.remove(account);
            owner.notifyDataSetChanged();
            // Both fields are cleared when the trimmed account text names the removed account, or
            // when the list is now empty. For example, removing the only entry clears them even if
            // another name was typed.
            if (owner.accountView.accountEdit.getText() != null && owner.accountView.accountEdit.getText().toString().trim()
					.equals(account)) {
            	owner.accountView.accountEdit.setText("");
            	owner.accountView.passwordEdit.setText("");
			}
			if (owner.getCount() == 0) {
				owner.accountView.accountEdit.setText("");
				owner.accountView.passwordEdit.setText("");
			}
        } else {
            ErrorHandler.handleError(this, owner.getContext(), result);
        }
    }
    
    RemoveAccountCallback(AccountAdapter owner, String account) {
		super();
		this.owner = owner;
		this.account = account;
	}    
    
    final AccountAdapter owner;
    final String 		 account;
}
