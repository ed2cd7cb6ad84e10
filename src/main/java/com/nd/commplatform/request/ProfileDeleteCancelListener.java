/*
 * Negative button of the delete confirmation; it does nothing, and the dialog closes through the
 * standard AlertDialog button behaviour.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ProfileDeleteCancelListener implements DialogInterface.OnClickListener {
    final ProfileDeleteClickListener owner;

	ProfileDeleteCancelListener(ProfileDeleteClickListener owner) {
        this.owner = owner;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
    }
}
