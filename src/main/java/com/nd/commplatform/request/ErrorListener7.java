package com.nd.commplatform.request;

/**
 * Handles an error callback for a StrangerListRequest3. A nonzero code j with a matching id i
 * reports -2 with newPageList(). Anything else is ignored.
 */
final class ErrorListener7
    implements CallbackChain.SuccessListener
{

    ErrorListener7(StrangerListRequest3 strangerlistrequest3)
    {
        owner = strangerlistrequest3;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.newPageList());
            return;
        }
    }

    final StrangerListRequest3 owner;
}
