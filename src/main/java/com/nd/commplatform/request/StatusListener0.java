package com.nd.commplatform.request;

/**
 * Handles an error callback for an AppFriendListRequest. It ignores a zero code j or a
 * non-matching id i, and otherwise reports -2 with buildPageList().
 */
final class StatusListener0
    implements CallbackChain.ErrorListener
{

    StatusListener0(AppFriendListRequest appfriendlistrequest)
    {
        owner = appfriendlistrequest;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.buildPageList());
            return;
        }
    }

    final AppFriendListRequest owner;
}
