/*
 * Clears the owner's loading state on every reply; a nonzero code goes to ErrorHandler and leaves
 * the owner's platform list and sections as they were.
 */
package com.nd.commplatform.request;

import java.util.ArrayList;
import java.util.List;

import com.nd.commplatform.NdCallbackListener;

/**
 * Takes the other platforms for ThirdAccountBindContent, then draws its account sections.
 */
final class AccountStateListener extends NdCallbackListener {
	final ThirdAccountBindContent owner;

	AccountStateListener(ThirdAccountBindContent owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.showLoading(false);
		if (code != 0) {
			ErrorHandler.handleError(this, owner.getContext(), code);
			return;
		}
		// A null reply counts as no platforms, so the redraw below gets an empty list rather than
		// null.
		owner.thirdPartyPlatforms = data == null ? new ArrayList() : (List) data;
		owner.refreshAccountViews();
	}
}
