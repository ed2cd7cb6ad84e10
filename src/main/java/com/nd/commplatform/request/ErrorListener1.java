package com.nd.commplatform.request;

/**
 * Handles an error callback for a FriendListRequest3. A nonzero code j with a matching id i
 * reports -2 with createPageList(). Anything else is ignored.
 */
final class ErrorListener1
    implements CallbackChain.SuccessListener
{

    ErrorListener1(FriendListRequest3 friendlistrequest3)
    {
        owner = friendlistrequest3;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createPageList());
            return;
        }
    }

    final FriendListRequest3 owner;
}
