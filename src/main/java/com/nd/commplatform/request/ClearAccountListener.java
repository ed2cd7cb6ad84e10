/*
 * On confirm, creates a ClearAccountCallback holding this listener and the dialog, and registers
 * it with the owner under 6. It then shows loading and asks ImageLoader to clear accounts with an
 * empty string, reporting to that callback.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ClearAccountListener implements DialogInterface.OnClickListener {
    @Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		ClearAccountCallback callback = new ClearAccountCallback(this,
				dialog);
		owner.addCallback(6, callback, true);
		owner.showLoading(true);
		ImageLoader.getInstance();
		ImageLoader.clearAccounts("", owner.getContext(),
				callback);
	}
    
    ClearAccountListener(AccountView owner, AccountAdapter adapter) {
		super();
		this.owner = owner;
		this.adapter = adapter;
	}
 
    
    
	final AccountView	owner;
	final AccountAdapter adapter;
}
