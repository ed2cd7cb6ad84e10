package com.nd.commplatform.request;

final class ResultListener9
    implements CallbackChain.ProgressListener
{

    ResultListener9(PhoneVerifyRequest friendremarkrequest)
    {
        owner = friendremarkrequest;
    }

    @Override
    public final void onProgress(int i)
    {
        // The result is handled only for the owner's current requestId; other ids are
        // dropped.
        if (i != owner.requestId)
            return;
        else
        {
            PhoneVerifyRequest.handleResult(owner, i);
            return;
        }
    }

    final PhoneVerifyRequest owner;
}
