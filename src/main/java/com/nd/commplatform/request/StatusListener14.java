package com.nd.commplatform.request;

/**
 * Handles an error callback for a TinyActivityMsgRequest. It ignores a zero code j or a
 * non-matching id i, and otherwise reports -2 with newPageList().
 */
final class StatusListener14
    implements CallbackChain.ErrorListener
{

    StatusListener14(TinyActivityMsgRequest tinyactivitymsgrequest)
    {
        owner = tinyactivitymsgrequest;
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

    final TinyActivityMsgRequest owner;
}
