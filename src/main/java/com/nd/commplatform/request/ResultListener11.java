package com.nd.commplatform.request;

/**
 * Calls ActivityMsgListTask.checkCallerStack when a completion callback's id matches the owner's
 * current requestId. Replies for other ids are dropped.
 */
final class ResultListener11
    implements CallbackChain.ProgressListener
{

    ResultListener11(ActivityMsgListTask activitymsglisttask)
    {
        owner = activitymsglisttask;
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

    final ActivityMsgListTask owner;
}
