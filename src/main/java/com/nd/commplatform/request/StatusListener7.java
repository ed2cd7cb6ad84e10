package com.nd.commplatform.request;

/**
 * Handles an error callback for a StrangerListRequest3. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with newPageList().
 */
final class StatusListener7
    implements CallbackChain.ErrorListener
{

    StatusListener7(StrangerListRequest3 strangerlistrequest3)
    {
        owner = strangerlistrequest3;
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

    final StrangerListRequest3 owner;
}
