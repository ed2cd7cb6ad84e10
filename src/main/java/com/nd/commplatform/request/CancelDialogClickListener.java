/*
 * Dialog button handler that cancels the stored JsResult, so the page's JavaScript confirm()
 * returns false; DialogWebChromeClient2 attaches it as the neutral button of confirm dialogs.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final DialogWebChromeClient2 owner;

    CancelDialogClickListener(DialogWebChromeClient2 failurecallback, JsResult result2) {
        this.owner=failurecallback;
        this.result=result2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        result.cancel();
    }
}
