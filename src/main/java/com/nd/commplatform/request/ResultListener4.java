package com.nd.commplatform.request;

/**
 * Calls FriendListRequest4.checkCallerStack when a completion callback's id matches the owner's
 * requestId. Replies for other ids are dropped.
 */
final class ResultListener4
    implements CallbackChain.ProgressListener
{

    ResultListener4(FriendListRequest4 friendlistrequest4)
    {
        owner = friendlistrequest4;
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

    final FriendListRequest4 owner;
}
