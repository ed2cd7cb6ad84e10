package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Handles an error callback for a FriendMsgListRequest. When code j is nonzero and id i equals the
 * owner's requestId, it reports -2 with createPageList().
 */
final class ErrorListener5
    implements CallbackChain.SuccessListener
{

    ErrorListener5(FriendMsgListRequest requestholder5)
    {
        owner = requestholder5;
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

    final FriendMsgListRequest owner;
}
