/*
 * Cancels the dialog when clicked; the search form it holds is left unchanged.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final SearchFormView owner;

	DismissDialogListener2(SearchFormView owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
