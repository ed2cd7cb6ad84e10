package com.nd.commplatform.request;

/**
 * Passes a completion callback to the static StrangerListRequest3.handleUserList with the owner,
 * but only when the id matches the owner's current requestId.
 */
final class ResultListener7
    implements CallbackChain.ProgressListener
{

    ResultListener7(StrangerListRequest3 strangerlistrequest3)
    {
        owner = strangerlistrequest3;
    }

    @Override
    public final void onProgress(int i)
    {
        if (i != owner.requestId)
            return;
        else
        {
            StrangerListRequest3.handleUserList(owner, i);
            return;
        }
    }

    final StrangerListRequest3 owner;
}
