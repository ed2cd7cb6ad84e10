/*
 * Result listener for a register page request. It always ends loading, clears the page's inputs on
 * code 0, and sends any other code to ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class DefaultCallback extends NdCallbackListener {
    final RegisterPage host;

    DefaultCallback(RegisterPage host) {
        this.host = host;
    }

    @Override
    public final void onResult(int code, Object obj) {
        this.host.showLoading(false);
        switch (code) {
            case 0:
                this.host.clearInputs();
                return;
            default:
                ErrorHandler.handleError(this, this.host.getContext(), code);
                return;
        }
    }
}
