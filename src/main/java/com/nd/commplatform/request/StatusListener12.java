package com.nd.commplatform.request;

/**
 * Handles an error callback for a UserMsgListRequest. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with newPageList().
 */
final class StatusListener12
    implements CallbackChain.ErrorListener
{

    StatusListener12(UserMsgListRequest usermsglistrequest)
    {
        owner = usermsglistrequest;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.newPageList());
            return;
        }
    }

    final UserMsgListRequest owner;
}
