package com.nd.commplatform.request;

final class ResultListener9
    implements CallbackChain.ProgressListener
{

    ResultListener9(FriendRemarkRequest friendremarkrequest)
    {
        owner = friendremarkrequest;
    }

    @Override
    public final void onProgress(int i)
    {
        // The remark result is handled only for the owner's current requestId; other ids are
        // dropped.
        if (i != owner.requestId)
            return;
        else
        {
            FriendRemarkRequest.handleResult(owner, i);
            return;
        }
    }

    final FriendRemarkRequest owner;
}
