package com.nd.commplatform.request;

/**
 * Calls TinyActivityMsgRequest.checkCallerStack when a completion callback's id matches the
 * owner's current requestId. Replies for other ids are dropped.
 */
final class ResultListener14
    implements CallbackChain.ProgressListener
{

    ResultListener14(TinyActivityMsgRequest tinyactivitymsgrequest)
    {
        owner = tinyactivitymsgrequest;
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

    final TinyActivityMsgRequest owner;
}
