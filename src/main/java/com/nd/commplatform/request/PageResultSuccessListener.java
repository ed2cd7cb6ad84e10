package com.nd.commplatform.request;

final class PageResultSuccessListener implements CallbackChain.SuccessListener {
	final PageResultRequest owner;

	PageResultSuccessListener(PageResultRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // Reports -2 with buildResult only for a nonzero result on this request.
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.responseParser, -2, owner.buildResult());
		}
    }

}
