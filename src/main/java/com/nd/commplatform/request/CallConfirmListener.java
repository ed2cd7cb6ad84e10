/*
 * Positive button of the call-confirmation dialog. It dials the number captured when the dialog
 * was built.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallConfirmListener implements DialogInterface.OnClickListener {
    final CallPhoneClickListener parent;
    final String phoneNumber;

    CallConfirmListener(CallPhoneClickListener parent, String phone) {
        this.parent = parent;
        this.phoneNumber = phone;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // ACTION_CALL dials at once and needs CALL_PHONE, which CallPhoneClickListener checks
        // before it shows the dialog.
        ActivityLauncher.getActivity().startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel://" + this.phoneNumber)));
    }
}
