/*
 * Completes a clear-accounts request started by ClearAccountListener. It hides loading first. On
 * result 0 it empties the adapter, blanks the account and password fields and cancels the dialog.
 * Other results go to ErrorHandler and the dialog stays open.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

final class ClearAccountCallback extends NdCallbackListener {
    @Override
	public final void onResult(int result, Object response) {
		owner.owner.showLoading(false);
		if (result == 0) {
			owner.adapter.clear();
			owner.owner.accountEdit.setText("");
			owner.owner.passwordEdit.setText("");
			dialog.cancel();
		} else
            ErrorHandler.handleError(this, owner.owner.getContext(), result);
	}
    
    ClearAccountCallback(ClearAccountListener owner, DialogInterface dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	final ClearAccountListener     owner;
	final DialogInterface          dialog;
}
