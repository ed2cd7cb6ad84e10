package com.nd.commplatform.request;

/**
 * Handles an error callback for an ActivityMsgListTask. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with createActivityList().
 */
final class StatusListener11
    implements CallbackChain.ErrorListener
{

    StatusListener11(ActivityMsgListTask activitymsglisttask)
    {
        owner = activitymsglisttask;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createActivityList());
            return;
        }
    }

    final ActivityMsgListTask owner;
}
