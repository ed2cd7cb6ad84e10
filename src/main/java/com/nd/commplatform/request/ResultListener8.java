package com.nd.commplatform.request;

/**
 * Passes a completion callback to the static ContactUploadRequest.handleUploadSuccess with the
 * owner, but only when the id matches the owner's current requestId.
 */
final class ResultListener8
    implements CallbackChain.ProgressListener
{

    ResultListener8(ContactUploadRequest contactuploadrequest)
    {
        owner = contactuploadrequest;
    }

    @Override
    public final void onProgress(int i)
    {
        if (i != owner.requestId)
            return;
        else
        {
            ContactUploadRequest.handleUploadSuccess(owner, i);
            return;
        }
    }

    final ContactUploadRequest owner;
}
