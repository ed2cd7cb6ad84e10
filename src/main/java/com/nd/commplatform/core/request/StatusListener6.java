package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Handles an error callback for a TinyMessageRequest. It ignores a zero code j or a non-matching
 * id i, and otherwise reports -2 with createPageList().
 */
final class StatusListener6
    implements CallbackChain.ErrorListener
{

    StatusListener6(TinyMessageRequest requestholder6)
    {
        owner = requestholder6;
    }

    @Override
    public final void onError(int i, int j)
    {
        if (i != owner.requestId || j == 0)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createPageList());
            return;
        }
    }

    final TinyMessageRequest owner;
}
