/*
 * On click, reads the owner's account field as a string and passes it to
 * AccountLoginContent.openAccountPage, the same action as CopyButtonClickListener.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CopyTextClickListener implements View.OnClickListener {
    @Override
	public final void onClick(View v) {
    	String 		username = owner.accountEdit.getText().toString();
    	AccountLoginContent.openAccountPage(username);
	}
    
    CopyTextClickListener(AccountView owner) {
		super();
		this.owner = owner;
	}
    
    final AccountView	owner;
}
