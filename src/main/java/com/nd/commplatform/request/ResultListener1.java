package com.nd.commplatform.request;

/**
 * Calls FriendListRequest3.checkCallerStack when a completion callback's id matches the owner's
 * requestId. Replies for other ids are dropped.
 */
final class ResultListener1
    implements CallbackChain.ProgressListener
{

    ResultListener1(FriendListRequest3 friendlistrequest3)
    {
        owner = friendlistrequest3;
    }

    @Override
    public final void onProgress(int i)
    {
        if (i != owner.requestId)
            return;
        else
        {
            owner.checkCallerStack(i);
            return;
        }
    }

    final FriendListRequest3 owner;
}
