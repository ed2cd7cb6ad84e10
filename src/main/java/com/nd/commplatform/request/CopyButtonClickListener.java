/*
 * On click, passes the current text of the owner's account field to
 * AccountLoginContent.openAccountPage.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CopyButtonClickListener implements View.OnClickListener {
    @Override
	public final void onClick(View v) {
		AccountLoginContent.openAccountPage(owner.accountEdit
				.getText().toString());
	}
    
    CopyButtonClickListener(AccountView owner) {
		super();
		this.owner = owner;
	}

	final AccountView	owner;
}
