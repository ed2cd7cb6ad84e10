package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Handles an error callback for a FriendMsgListRequest. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with createPageList().
 */
final class StatusListener5
    implements CallbackChain.ErrorListener
{

    StatusListener5(FriendMsgListRequest requestholder5)
    {
        owner = requestholder5;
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

    final FriendMsgListRequest owner;
}
