/*
 * Dialog button handler that confirms the stored JsResult, so the page's JavaScript confirm()
 * returns true; DialogWebChromeClient2 uses it as the positive button of confirm dialogs.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmClickListenerB implements DialogInterface.OnClickListener {
    final JsResult result;
    final DialogWebChromeClient2 owner;

    ConfirmClickListenerB(DialogWebChromeClient2 failurecallback, JsResult result2) {
        this.owner=failurecallback;
        this.result=result2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
