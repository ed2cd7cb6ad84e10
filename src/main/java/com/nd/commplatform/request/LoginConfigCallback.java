/*
 * Waits for a result code. On 0 it hands the stored config, context and listener to the owning
 * ImageLoader through access$4100; on any other code it passes that code and a null result
 * straight to the listener, and ImageLoader is not called.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdLoginConfig;

final class LoginConfigCallback extends NdCallbackListener
{
    final ImageLoader owner;
    private final NdLoginConfig loginConfig;
    private final Context context;
    private final NdCallbackListener callback;

    LoginConfigCallback(ImageLoader owner, NdLoginConfig loginConfig, Context context, NdCallbackListener callback)
    {
        this.owner = owner;
        this.loginConfig = loginConfig;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(int code, Object result) {
        if (code == 0)
            ImageLoader.access$4100(this.owner, loginConfig, this.context, this.callback);
        else
            this.callback.onResult(code, null);
    }
}
