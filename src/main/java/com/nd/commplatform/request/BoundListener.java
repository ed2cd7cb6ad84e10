package com.nd.commplatform.request;

import java.util.ArrayList;
import java.util.List;

import com.nd.commplatform.NdCallbackListener;

/**
 * Takes the user's bound accounts for ThirdAccountBindContent: the valid ones start ticked, then
 * the platforms are asked for.
 */
final class BoundListener extends NdCallbackListener {
	final ThirdAccountBindContent owner;

	BoundListener(ThirdAccountBindContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.showLoading(false);
		if (code != 0) {
			ErrorHandler.handleError(this, owner.getContext(), code);
			return;
		}
		owner.boundAccounts = data == null ? new ArrayList() : (List) data;
		owner.boundCount = owner.countBoundAccounts();
		owner.collectBoundIds();
		owner.collectSelectedIds();
		owner.loadAccountState();
	}
}
