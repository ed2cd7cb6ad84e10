/*
 * Builds one of three billing dialogs through the helper's buildDialog, chosen by dialogType, and
 * shows it with the current context as its owner Activity. Its buttons go to a
 * DialogClickListener, which reads this task's text and type when clicked. Any exception while
 * building or showing is swallowed.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.app.Activity;
import android.app.Dialog;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.R;

final class DialogTask implements Runnable {
    final String text;
    final int dialogType;
    final BillingHelperBase helper;
    DialogTask(BillingHelperBase paramNDHelper, String paramString, int paramInt) {
        helper = paramNDHelper;
        text = paramString;
        dialogType = paramInt;
    }

    @Override
    public final void run() {
        try {
            final DialogClickListener listener = new DialogClickListener(this);Dialog dialog = null;
            // Any type other than 1, 2 or 3 leaves dialog null, so nothing is shown. Type 3 passes
            // false as the last buildDialog argument; types 1 and 2 pass true.
            switch(dialogType)
            {
                case 3:
                    dialog = helper.buildDialog(R.string.pending_transaction, R.string.waitting_confirm, listener, false);
                    break;
                case 1:
                    dialog = helper.buildDialog(R.string.cannot_connect_title, R.string.cannot_connect_message, listener, true);
                    break;
                case 2:
                    dialog = helper.buildDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message, listener, true);
                    break;
            }
            if (dialog != null) {
                ((Dialog) dialog).setOwnerActivity((Activity) SUtils.getContext());
                ((Dialog) dialog).show();
            }
        } catch (Exception e) {

        }
    }
}
