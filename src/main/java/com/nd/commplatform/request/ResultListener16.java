package com.nd.commplatform.request;

final class ResultListener16
    implements CallbackChain.ProgressListener
{

    ResultListener16(RequestHolder16 requestholder16)
    {
        owner = requestholder16;
    }

    @Override
    public final void onProgress(int i)
    {
        // Only the owner's current requestId is passed to handleResponse; others return
        // immediately.
        if (i != owner.requestId)
            return;
        else
        {
            RequestHolder16.handleResponse(owner, i);
            return;
        }
    }

    final RequestHolder16 owner;
}
