package com.nd.commplatform.request;

/**
 * Handles an error callback for an AppServiceInfoRequest. A nonzero code j with a matching id i
 * reports -2 and a null payload to the owner.
 */
final class ErrorListener13
    implements CallbackChain.SuccessListener
{

    ErrorListener13(AppServiceInfoRequest appserviceinforequest)
    {
        owner = appserviceinforequest;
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

    final AppServiceInfoRequest owner;
}
