package com.nd.commplatform.request;

/**
 * Handles an error callback for a TinyActivityMsgRequest. A nonzero code j with a matching id i
 * reports -2 with newPageList() as the payload.
 */
final class ErrorListener14
    implements CallbackChain.SuccessListener
{

    ErrorListener14(TinyActivityMsgRequest tinyactivitymsgrequest)
    {
        owner = tinyactivitymsgrequest;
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

    final TinyActivityMsgRequest owner;
}
