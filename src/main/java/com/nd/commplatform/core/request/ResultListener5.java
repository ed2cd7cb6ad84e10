package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Passes a completion callback on to FriendMsgListRequest.handleResponse only when the id equals
 * the owner's current requestId. Callbacks with any other id are dropped.
 */
final class ResultListener5
    implements CallbackChain.ProgressListener
{

    ResultListener5(FriendMsgListRequest requestholder5)
    {
        owner = requestholder5;
    }

    @Override
    public final void onProgress(int i)
    {
        if (i != owner.requestId)
            return;
        else
        {
            owner.handleResponse(i);
            return;
        }
    }

    final FriendMsgListRequest owner;
}
