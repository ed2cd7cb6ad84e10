package com.nd.commplatform.request;

/**
 * Handles an error callback for a FriendListRequest4. A nonzero code j with a matching id i
 * reports -2 with createEmptyPageList() as the payload.
 */
final class ErrorListener4
    implements CallbackChain.SuccessListener
{

    ErrorListener4(FriendListRequest4 friendlistrequest4)
    {
        owner = friendlistrequest4;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createEmptyPageList());
            return;
        }
    }

    final FriendListRequest4 owner;
}
