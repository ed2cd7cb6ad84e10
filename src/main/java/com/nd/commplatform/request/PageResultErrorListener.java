package com.nd.commplatform.request;

final class PageResultErrorListener implements CallbackChain.ErrorListener {
	final PageResultRequest owner;

	PageResultErrorListener(PageResultRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // Returns early for foreign serials or a zero result; otherwise reports -2.
        if (serial != owner.requestId || result == 0) {
			return;
		}

		owner.notifyResult(owner.responseParser, -2, owner.buildResult());
    }

}
