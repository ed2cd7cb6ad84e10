/*
 * Turns a click on one of the billing dialogs into a Bundle and passes it, by reflection, to a
 * static method whose class and name come from InAppBilling.getString. The Bundle carries this
 * dialog's text, InAppBilling's callbackExtra and callbackData as byte arrays. Any exception from
 * the lookup or the call is swallowed, so a click never throws.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.content.DialogInterface;
import android.os.Bundle;

final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    final DialogTask dialogTask;

    DialogClickListener(DialogTask paramDialogTask) {
        dialogTask = paramDialogTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 34), 2);
        // A null text is stored as a null byte array, not left out; callbackExtra and callbackData
        // follow the same rule.
        bundle.putByteArray(InAppBilling.getString(0, 38), ((dialogTask.text != null) ? dialogTask.text.getBytes() : null));
        bundle.putByteArray(InAppBilling.getString(0, 42), ((InAppBilling.callbackExtra != null) ? InAppBilling.callbackExtra.getBytes() : null));
        bundle.putByteArray(InAppBilling.getString(0, 40), ((InAppBilling.callbackData != null) ? InAppBilling.callbackData.getBytes() : null));
        bundle.putInt(InAppBilling.getString(0, 36), 1);
        // Dialog type 3, the pending-transaction dialog, reports 3 here; types 1 and 2 report 2.
        bundle.putInt(InAppBilling.getString(0, 35), (dialogTask.dialogType == 3) ? 3 : 2);
        try {
            Class.forName(InAppBilling.getString(5, 84)).getMethod(InAppBilling.getString(0, 94), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
        } catch (Exception e) {
        }
    }
}
