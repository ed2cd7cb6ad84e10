package com.nd.commplatform.request;

/**
 * Calls AddFriendRequest.checkCallerStack when a completion callback's id matches the owner's
 * requestId. Replies for other ids are dropped.
 */
final class ResultListener3
    implements CallbackChain.ProgressListener
{

    ResultListener3(AddFriendRequest addfriendrequest)
    {
        owner = addfriendrequest;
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

    final AddFriendRequest owner;
}
