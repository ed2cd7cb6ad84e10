/*
 * Reports dialog cancellation to the caller's callback as code 0 with Integer 3. This matches what
 * the cancel button sends, so both ways out look the same to the callback.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;

final class CancelDismissListener
    implements android.content.DialogInterface.OnCancelListener
{
    final SdkFacade owner;
    final NdCallbackListener callback;
    
    CancelDismissListener(SdkFacade facade, NdCallbackListener listener)
    {
        super();
        owner = facade;
        callback = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        callback.onResult(0, Integer.valueOf(3));
    }
}
