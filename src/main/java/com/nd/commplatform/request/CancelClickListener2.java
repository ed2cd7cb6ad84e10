/*
 * Dialog button handler that reports a fixed outcome to the caller's callback. Whatever button
 * index it receives, it sends code 0 with Integer 3, the same value the cancel handler reports.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

final class CancelClickListener2
    implements android.content.DialogInterface.OnClickListener
{
    final SdkFacade owner;
    final NdCallbackListener callback;
    
    CancelClickListener2(SdkFacade facade, NdCallbackListener listener)
    {
        super();
        owner = facade;
        callback = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        callback.onResult(0, Integer.valueOf(3));
    }
}
