/*
 * Continues a payment flow: when result code 0 arrives it starts an AwardNoticeRequest with the
 * saved context and listener, and for any other code it passes that code, with null data, to the
 * saved listener if one is set.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

final class PayCallback extends NdCallbackListener
{
	private final Context context;
	final ImageLoader owner;
    private final NdCallbackListener listener;

    PayCallback(ImageLoader owner, Context context, NdCallbackListener listener)
    {
        super();
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    // On success continue with the award notice request, otherwise pass the code on.
    @Override
    public final void onResult(int i, Object obj)
    {
        if(i == 0)
        {
            (new AwardNoticeRequest()).request(context, listener);
        } else if(listener != null)
        {
            listener.onResult(i, null);
            return;
        }
    }
}
