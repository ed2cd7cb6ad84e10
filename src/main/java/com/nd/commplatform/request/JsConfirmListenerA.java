/*
 * Dialog button listener that confirms the pending JavaScript dialog result when clicked, whatever
 * button index the dialog passes to onClick.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListenerA implements DialogInterface.OnClickListener {
    final JsDialogHost owner;
    final JsResult jsResult;

    JsConfirmListenerA(JsDialogHost owner, JsResult jsResult) {
        this.owner = owner;
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.jsResult.confirm();
    }
}
