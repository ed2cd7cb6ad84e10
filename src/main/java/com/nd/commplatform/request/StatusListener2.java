package com.nd.commplatform.request;

/**
 * Handles an error callback for a StrangerListRequest2. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with createPageList().
 */
final class StatusListener2
    implements CallbackChain.ErrorListener
{

    StatusListener2(StrangerListRequest2 strangerlistrequest2)
    {
        owner = strangerlistrequest2;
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

    final StrangerListRequest2 owner;
}
