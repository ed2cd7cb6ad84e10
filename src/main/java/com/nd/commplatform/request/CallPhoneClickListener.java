/*
 * On tap, reads a number from the register page's agreement view. If the text is non-blank and the
 * app holds CALL_PHONE, it asks for confirmation in a dialog that a touch outside cannot dismiss.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;

final class CallPhoneClickListener implements View.OnClickListener {
    final RegisterPage host;

    CallPhoneClickListener(RegisterPage host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        String phone = this.host.agreementView.getText().toString();
        // Blank or whitespace-only text does nothing. The untrimmed text is what gets passed on
        // for dialing.
        if (phone != null && !phone.trim().equals("")) {
            // checkPermission returns 0 (PackageManager.PERMISSION_GRANTED) when the permission is
            // held. Without it the tap is ignored with no message.
            if (this.host.getContext().getPackageManager().checkPermission("android.permission.CALL_PHONE", this.host.getContext().getPackageName()) == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.host.getContext());
                builder.setTitle(StringRes.callPhoneTitle);
                builder.setMessage(StringRes.callPhoneMessage);
                builder.setPositiveButton(StringRes.callConfirm, new CallConfirmListener(this, phone));
                builder.setNegativeButton(StringRes.callCancel, new CallCancelListener(this));
                builder.show().setCanceledOnTouchOutside(false);
            }
        }
    }
}
