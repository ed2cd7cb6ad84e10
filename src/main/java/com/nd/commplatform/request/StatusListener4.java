package com.nd.commplatform.request;

/**
 * Handles an error callback for a FriendListRequest4. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with createEmptyPageList().
 */
final class StatusListener4
    implements CallbackChain.ErrorListener
{

    StatusListener4(FriendListRequest4 friendlistrequest4)
    {
        owner = friendlistrequest4;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createEmptyPageList());
            return;
        }
    }

    final FriendListRequest4 owner;
}
