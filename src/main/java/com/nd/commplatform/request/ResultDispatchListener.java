/*
 * Maps a network result code to one of the three codes its callback expects, and updates the
 * ResultHandler to match. Code 0 clears the handler, persists it and forwards 0. Code -19001
 * persists without clearing and forwards 2. Any other code forwards 1. The payload is passed
 * through unchanged on every path.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

final class ResultDispatchListener extends NdCallbackListener
{
    final SdkFacade owner;
    final ResultHandler handler;
    final Context context;
    final NdCallbackListener callback;
    
    ResultDispatchListener(SdkFacade facade, ResultHandler resultHandler, Context context1, NdCallbackListener listener)
    {
        super();
        owner = facade;
        handler = resultHandler;
        context = context1;
        callback = listener;
    }
    
    @Override
    public final void onResult(int i, Object obj)
    {
        switch(i)
        {
        default:
            callback.onResult(1, obj);
            return;

        case 0: // '\0'
            // clear runs before persist, so on success it is the cleared handler that gets
            // persisted.
            handler.clear();
            handler.persist(context);
            callback.onResult(0, obj);
            return;

        case -19001:
            handler.persist(context);
            callback.onResult(2, obj);
            break;
        }
    }
}
