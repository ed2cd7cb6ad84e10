package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * Once the contact upload after a login is done, whatever its result, the login goes on to the
 * friend cache of the user.
 */
final class ContactSyncCallback extends NdCallbackListener {
	final LoginRequest owner;

	ContactSyncCallback(LoginRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.saveUserName();
	}
}
