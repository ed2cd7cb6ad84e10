package com.nd.commplatform.request;

final class ErrorListener5
    implements CallbackChain.SuccessListener
{

    ErrorListener5(RequestHolder5 requestholder5)
    {
        owner = requestholder5;
    }

    @Override
    public final void onError(int i, int j)
    {
        // Code 0 or a mismatched id returns early; otherwise -2 is reported with buildPayload's
        // value.
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.buildPayload());
            return;
        }
    }

    final RequestHolder5 owner;
}
