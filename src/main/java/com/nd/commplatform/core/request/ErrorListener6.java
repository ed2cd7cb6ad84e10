/*
 * Filters error callbacks for one TinyMessageRequest: only a nonzero code whose id matches the
 * owner's current requestId makes the owner report its response with -2 and a new createPageList
 * result.
 */
package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

final class ErrorListener6
    implements CallbackChain.SuccessListener
{

    ErrorListener6(TinyMessageRequest requestholder6)
    {
        owner = requestholder6;
    }

    @Override
    public final void onError(int i, int j)
    {
        // Returns early for code 0 or another request's id; otherwise reports -2 with
        // buildPayload.
        if (j == 0 || i != owner.requestId)
            return;
        else
        {
            owner.notifyResult(owner.response, -2, owner.createPageList());
            return;
        }
    }

    /**
     * The owner's requestId is read on each call, so ids from earlier requests are ignored.
     */
    final TinyMessageRequest owner;
}
