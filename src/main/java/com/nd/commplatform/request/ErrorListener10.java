package com.nd.commplatform.request;

/**
 * Handles an error callback for a DynamicMsgListTask. A nonzero code j with a matching id i
 * reports -2 and a null payload to the owner.
 */
final class ErrorListener10
    implements CallbackChain.SuccessListener
{

    ErrorListener10(DynamicMsgListTask dynamicmsglisttask)
    {
        owner = dynamicmsglisttask;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, null);
            return;
        }
    }

    final DynamicMsgListTask owner;
}
