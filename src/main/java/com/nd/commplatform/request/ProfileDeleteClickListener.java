/*
 * Asks for confirmation before deleting, using a dialog whose confirm button runs
 * ProfileDeleteConfirmListener and whose cancel button runs ProfileDeleteCancelListener, both
 * reaching the panel through this listener.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;

final class ProfileDeleteClickListener implements View.OnClickListener {
    final ProfilePanel owner;

	ProfileDeleteClickListener(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
        builder.setTitle(StringRes.titleRes);
        builder.setMessage(StringRes.messageRes);
        builder.setPositiveButton(owner.getContext().getText(StringRes.confirmRes),
                new ProfileDeleteConfirmListener(this));
        builder.setNegativeButton(owner.getContext().getText(StringRes.cancelRes),
                new ProfileDeleteCancelListener(this));

        AlertDialog dialog = builder.show();
        // Disabling outside touches forces the user to answer with one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
    }
}
