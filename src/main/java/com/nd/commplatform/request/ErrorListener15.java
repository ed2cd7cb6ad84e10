package com.nd.commplatform.request;

/**
 * Handles an error callback for a FeeRequest. A nonzero code j with a matching id i reports -2 and
 * a null payload.
 */
final class ErrorListener15
    implements CallbackChain.SuccessListener
{

    ErrorListener15(FeeRequest requestholder15)
    {
        owner = requestholder15;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, null);
            return;
        }
    }

    final FeeRequest owner;
}
