package com.nd.commplatform.request;

/**
 * Handles an error callback for a PhoneVerifyRequest. A nonzero code j with a matching id i
 * reports -2 and a null payload to the owner.
 */
final class ErrorListener9
    implements CallbackChain.SuccessListener
{

    ErrorListener9(PhoneVerifyRequest friendremarkrequest)
    {
        owner = friendremarkrequest;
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

    final PhoneVerifyRequest owner;
}
