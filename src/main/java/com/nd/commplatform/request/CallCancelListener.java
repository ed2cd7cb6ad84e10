/*
 * Negative button of the call-confirmation dialog that CallPhoneClickListener builds. It cancels
 * the dialog and places no call.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CallCancelListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener parent;

    CallCancelListener(CallPhoneClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
