/*
 * Finishes the submit flow started by SubmitClickListener3 by re-enabling the button and clearing
 * loading on every result. On success it shows a toast, stores the typed text as the session's
 * user name, and launches with a null packet. On a non-zero code it passes the code to
 * ErrorHandler.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;

final class SubmitResultCallback extends NdCallbackListener
{

    SubmitResultCallback(SubmitClickListener3 tmp, View view, String tmp1)
    {
        parent = tmp;
        this.view = view;
        input = tmp1;
    }

    @Override
    public final void onResult(int error, Object obj)
    {
        view.setEnabled(true);
        parent.owner.setLoading(false);
        if(error == 0)
        {
            ErrorHandler.showToast(parent.owner.getContext(),StringRes.OPERATION_SUCCESS);
            BalanceManager.getInstance().getSession().setUserName(input);
            ActivityLauncher.launch((ProtocolPacket) null);
        } else
        {
            ErrorHandler.handleError(this, parent.owner.getContext(), error);
        }
    }

    final SubmitClickListener3 parent;
    final View view;
    final String input;
}
