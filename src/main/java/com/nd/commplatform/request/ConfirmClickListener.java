/*
 * Dialog button handler that confirms the stored JsResult, which lets the page's JavaScript
 * alert() return; DialogWebChromeClient2 uses it as the only button of alert dialogs.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final JsResult result;
    final DialogWebChromeClient2 owner;

    ConfirmClickListener(DialogWebChromeClient2 failurecallback, JsResult result2) {
        this.owner=failurecallback;
        this.result=result2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
