package com.nd.commplatform.request;

/**
 * Calls UserMsgListRequest.checkCallerStack when a completion callback's id matches the owner's
 * requestId. Replies for other ids are dropped.
 */
final class ResultListener12
    implements CallbackChain.ProgressListener
{

    ResultListener12(UserMsgListRequest usermsglistrequest)
    {
        owner = usermsglistrequest;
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

    final UserMsgListRequest owner;
}
