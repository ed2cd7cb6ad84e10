package com.nd.commplatform.request;

/**
 * Handles an error callback for an AppServiceInfoRequest. It ignores a zero code j or a
 * non-matching id i, and otherwise reports -2 with a null payload.
 */
final class StatusListener13
    implements CallbackChain.ErrorListener
{

    StatusListener13(AppServiceInfoRequest appserviceinforequest)
    {
        owner = appserviceinforequest;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, null);
            return;
        }
    }

    final AppServiceInfoRequest owner;
}
