package com.nd.commplatform.request;

final class ResultListener5
    implements CallbackChain.ProgressListener
{

    ResultListener5(RequestHolder5 requestholder5)
    {
        owner = requestholder5;
    }

    @Override
    public final void onProgress(int i)
    {
        // Responses whose id differs from the owner's requestId are dropped before handleResponse
        // runs.
        if (i != owner.requestId)
            return;
        else
        {
            RequestHolder5.handleResponse(owner, i);
            return;
        }
    }

    final RequestHolder5 owner;
}
