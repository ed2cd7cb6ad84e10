package com.nd.commplatform.request;

/**
 * Calls AppServiceInfoRequest.checkCallerStack when a completion callback's id matches the owner's
 * current requestId. Replies for other ids are dropped.
 */
final class ResultListener13
    implements CallbackChain.ProgressListener
{

    ResultListener13(AppServiceInfoRequest appserviceinforequest)
    {
        owner = appserviceinforequest;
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

    final AppServiceInfoRequest owner;
}
