package com.nd.commplatform.request;

/**
 * Calls StrangerListRequest2.checkCallerStack when a completion callback's id matches the owner's
 * current requestId. Replies for other ids are dropped.
 */
final class ResultListener2
    implements CallbackChain.ProgressListener
{

    ResultListener2(StrangerListRequest2 strangerlistrequest2)
    {
        owner = strangerlistrequest2;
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

    final StrangerListRequest2 owner;
}
