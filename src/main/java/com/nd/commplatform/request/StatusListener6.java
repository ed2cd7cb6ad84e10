package com.nd.commplatform.request;

final class StatusListener6
    implements CallbackChain.ErrorListener
{

    StatusListener6(RequestHolder6 requestholder6)
    {
        owner = requestholder6;
    }

    @Override
    public final void onError(int i, int j)
    {
        // Reports -2 with buildPayload only for a nonzero code on the owner's current request.
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.buildPayload());
            return;
        }
    }

    final RequestHolder6 owner;
}
