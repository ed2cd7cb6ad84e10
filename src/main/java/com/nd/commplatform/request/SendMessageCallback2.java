/*
 * Finishes a message send started by SendMessageClickListener2. It clears callback slot 101 and
 * the busy state, then either toasts success and launches the next activity or shows the error for
 * the code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SendMessageCallback2 extends NdCallbackListener
{
    SendMessageCallback2(SendMessageClickListener2 owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onResult(int resultCode, Object data)
    {
        // Removing slot 101 first lets the next tap send again.
        this.owner.owner.removeCallback(101);
        this.owner.owner.setBusy(false);
        if (resultCode == 0)
        {
            ErrorHandler.showToast(this.owner.owner.getContext(), Res.StringRes.sendSuccess);
            ActivityLauncher.launch((ProtocolPacket) null);
        }
        else
        {
            ErrorHandler.showError(this, this.owner.owner.getContext(), resultCode);
        }
    }
    
    final SendMessageClickListener2 owner;
}
