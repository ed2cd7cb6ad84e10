package com.nd.commplatform.internal.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Passes a completion callback to the static UserInfoRequest.handleResponse, together with the
 * owner. It does so only when the id matches the owner's current requestId.
 */
final class ResultListener16
    implements CallbackChain.ProgressListener
{

    ResultListener16(UserInfoRequest requestholder16)
    {
        owner = requestholder16;
    }

    @Override
    public final void onProgress(int i)
    {
        if (i != owner.requestId)
            return;
        else
        {
            UserInfoRequest.handleResponse(owner, i);
            return;
        }
    }

    final UserInfoRequest owner;
}
