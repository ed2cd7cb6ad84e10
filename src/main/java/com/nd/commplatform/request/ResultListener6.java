package com.nd.commplatform.request;

final class ResultListener6
    implements CallbackChain.ProgressListener
{

    ResultListener6(RequestHolder6 requestholder6)
    {
        owner = requestholder6;
    }

    @Override
    public final void onProgress(int i)
    {
        // Only the owner's current requestId is passed to handleResponse; other ids are ignored.
        if (i != owner.requestId)
            return;
        else
        {
            RequestHolder6.handleResponse(owner, i);
            return;
        }
    }

    final RequestHolder6 owner;
}
