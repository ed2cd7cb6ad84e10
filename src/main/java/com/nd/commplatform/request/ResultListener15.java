package com.nd.commplatform.request;

/**
 * Passes a completion callback to the static FeeRequest.handleResponse with the owner, but only
 * when the id matches the owner's requestId.
 */
final class ResultListener15
    implements CallbackChain.ProgressListener
{

    ResultListener15(FeeRequest requestholder15)
    {
        owner = requestholder15;
    }

    @Override
    public final void onProgress(int i)
    {
        if (i != owner.requestId)
            return;
        else
        {
            FeeRequest.handleResponse(owner, i);
            return;
        }
    }

    final FeeRequest owner;
}
