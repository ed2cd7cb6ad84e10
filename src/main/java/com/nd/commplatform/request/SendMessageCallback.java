/*
 * Finishes a send started by SendMessageClickListener. It removes the pending entry under key 102
 * and clears the busy state. On code 0 it shows a success toast and calls ActivityLauncher.launch
 * with null; otherwise it shows the error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SendMessageCallback extends NdCallbackListener {

    final   SendMessageClickListener owner;

    SendMessageCallback(SendMessageClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public final void onResult(int i, Object obj) {
        owner.owner.removePending(102);
        owner.owner.setBusy(false);
        if(i == 0) {
            ErrorHandler.showToast(owner.owner.getContext(), StringRes.sendSuccess);
            ActivityLauncher.launch((ProtocolPacket) null);
        } else {
            ErrorHandler.showError(this, owner.owner.getContext(), i);
        }
    }
}
