package com.nd.commplatform.request;

/**
 * Calls DynamicMsgListTask.checkCallerStack when a completion callback's id matches the owner's
 * requestId. Replies for other ids are dropped.
 */
final class ResultListener10
    implements CallbackChain.ProgressListener
{

    ResultListener10(DynamicMsgListTask dynamicmsglisttask)
    {
        owner = dynamicmsglisttask;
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

    final DynamicMsgListTask owner;
}
