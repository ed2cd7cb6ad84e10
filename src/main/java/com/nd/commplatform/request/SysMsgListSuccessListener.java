package com.nd.commplatform.request;

final class SysMsgListSuccessListener implements CallbackChain.SuccessListener {
	final SysMsgListRequest owner;

	SysMsgListSuccessListener(SysMsgListRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // A nonzero result on this request reports -2 with whatever buildPageList returns.
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.responseParser, -2, owner.buildPageList());
		}
    }

}
