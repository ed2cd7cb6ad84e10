package com.nd.commplatform.request;

/**
 * Handles an error callback for a StrangerListRequest2. A nonzero code j with a matching id i
 * reports -2 with createPageList(). Anything else is ignored.
 */
final class ErrorListener2
    implements CallbackChain.SuccessListener
{

    ErrorListener2(StrangerListRequest2 strangerlistrequest2)
    {
        owner = strangerlistrequest2;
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

    final StrangerListRequest2 owner;
}
