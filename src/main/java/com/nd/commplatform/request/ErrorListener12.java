package com.nd.commplatform.request;

/**
 * Handles an error callback for a UserMsgListRequest. A nonzero code j with a matching id i
 * reports -2 with newPageList() as the payload.
 */
final class ErrorListener12
    implements CallbackChain.SuccessListener
{

    ErrorListener12(UserMsgListRequest usermsglistrequest)
    {
        owner = usermsglistrequest;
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

    final UserMsgListRequest owner;
}
