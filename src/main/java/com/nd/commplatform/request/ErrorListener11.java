package com.nd.commplatform.request;

/**
 * Handles an error callback for an ActivityMsgListTask. A nonzero code j with a matching id i
 * reports -2 with createActivityList() as the payload.
 */
final class ErrorListener11
    implements CallbackChain.SuccessListener
{

    ErrorListener11(ActivityMsgListTask activitymsglisttask)
    {
        owner = activitymsglisttask;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createActivityList());
            return;
        }
    }

    final ActivityMsgListTask owner;
}
