/*
 * OK-button handler for the alert dialog that DialogWebChromeClient builds. Confirming the stored
 * JsResult lets the blocked alert() call in the page return.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener2 implements
        DialogInterface.OnClickListener {
    
    final JsResult result;
    final DialogWebChromeClient parent;
    
    JsAlertOkListener2(DialogWebChromeClient client,
            JsResult result) {
        this.parent = client;
        this.result = result;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
    
}
