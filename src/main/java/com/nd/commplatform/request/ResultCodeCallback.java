/*
 * Result listener that, for code 0 and a result of 8, shows the statusTip toast; other codes and
 * results do nothing.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class ResultCodeCallback extends NdCallbackListener {
    final DialogHelper owner;

    ResultCodeCallback(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Object data) {
        // Unboxed only under code 0, so a null result matters only there.
        Integer result = (Integer) data;
        switch (code) {
        case 0:
            if (result.intValue() == 8) {
                ErrorHandler.showToast(owner.context, StringRes.statusTip);
            }
            break;
        }
    }
}
