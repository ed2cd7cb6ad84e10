package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Passes a completion callback on to TinyMessageRequest.handleResponse only when the id equals the
 * owner's current requestId. Any other id is ignored.
 */
final class ResultListener6
    implements CallbackChain.ProgressListener
{

    ResultListener6(TinyMessageRequest requestholder6)
    {
        owner = requestholder6;
    }

    @Override
    public final void onProgress(int i)
    {
        if (i != owner.requestId)
            return;
        else
        {
            owner.handleResponse(i);
            return;
        }
    }

    final TinyMessageRequest owner;
}
