/*
 * Asks the platform for the payment status of one order ID. The answer arrives later in
 * PayResultCallback, which updates this task's helper, so run() returns before any result is
 * known.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.nd.commplatform.NdCommplatform;

final class PayResultSearchTask implements Runnable {
    final String orderId;
    final NDHelper helper;

    PayResultSearchTask(NDHelper paramNDHelper, String paramString) {
        helper = paramNDHelper;
        orderId = paramString;
    }

    @Override
    public final void run() {
        PayResultCallback cb = new PayResultCallback(this);
        NdCommplatform.getInstance().ndSearchPayResultInfo(orderId, SUtils.getContext(), cb);
    }
}
