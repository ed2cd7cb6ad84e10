package com.nd.commplatform.request;

final class SysMsgListErrorListener implements CallbackChain.ErrorListener {
	final SysMsgListRequest owner;

	SysMsgListErrorListener(SysMsgListRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // Ignored for other serials or zero result; otherwise reports -2 with buildPageList.
        if (serial != owner.requestId || result == 0) {
			return;
		}

		owner.notifyResult(owner.responseParser, -2, owner.buildPageList());
    }

}
