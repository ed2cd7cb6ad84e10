package com.nd.commplatform.request;

/**
 * Handles an error callback for an AddFriendRequest. A nonzero code j with a matching id i reports
 * -2 and a null payload.
 */
final class ErrorListener3
    implements CallbackChain.SuccessListener
{

    ErrorListener3(AddFriendRequest addfriendrequest)
    {
        owner = addfriendrequest;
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

    final AddFriendRequest owner;
}
