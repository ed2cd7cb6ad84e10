package com.nd.commplatform.request;

/**
 * Handles an error callback for a FriendListRequest3. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with createPageList().
 */
final class StatusListener1
    implements CallbackChain.ErrorListener
{

    StatusListener1(FriendListRequest3 friendlistrequest3)
    {
        owner = friendlistrequest3;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createPageList());
            return;
        }
    }

    final FriendListRequest3 owner;
}
