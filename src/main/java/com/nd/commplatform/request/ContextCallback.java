/*
 * Result listener that shows a success tip for code 0; any other code shows an error tip built
 * from this listener, the stored context and the code.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

final class ContextCallback extends NdCallbackListener {
    final Context context;

    ContextCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(int code, Object data) {
        if (code == 0) {
            ErrorHandler.showSuccessTip(context);
        } else {
            ErrorHandler.showErrorTip(this, context, code);
        }
    }
}
