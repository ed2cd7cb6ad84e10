/*
 * Cancel-button handler for the confirm dialog that DialogWebChromeClient builds. Cancelling the
 * stored JsResult makes the page's confirm() call return false.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmCancelListener2 implements
        DialogInterface.OnClickListener {
    
    final JsResult result;
    final DialogWebChromeClient parent;
    
    JsConfirmCancelListener2(DialogWebChromeClient client,
            JsResult result) {
        this.parent = client;
        this.result = result;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
    
}
