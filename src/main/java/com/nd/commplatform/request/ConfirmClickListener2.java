/*
 * Button listener for an alert on a PhoneVerifyContent. When finishOnOk is true, a click calls
 * ActivityLauncher.launch with a null ProtocolPacket; otherwise the click does nothing here.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    final PhoneVerifyContent dialog;
    /**
     * Fixed at construction, so a given instance either always launches or never does.
     */
    final boolean finishOnOk;

    ConfirmClickListener2(PhoneVerifyContent dialog, boolean finishOnOk) {
        super();
        this.dialog = dialog;
        this.finishOnOk = finishOnOk;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if(this.finishOnOk) {
            ActivityLauncher.launch(((ProtocolPacket)null));
        }
    }
}
