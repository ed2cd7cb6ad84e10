/*
 * Confirm button of the delete dialog: deletes the profile panel's uin, reporting to the panel's
 * callback.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ProfileDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ProfileDeleteClickListener owner;

	ProfileDeleteConfirmListener(ProfileDeleteClickListener owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // prepare is called before deleteAccount.
        AccountManager.prepare();
        AccountManager.deleteAccount(owner.owner.uin, owner.owner.getContext(), owner.owner.callback);
    }
}
