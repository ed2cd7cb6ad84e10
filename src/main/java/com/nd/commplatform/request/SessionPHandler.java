package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

final class SessionPHandler extends Handler {
	final AccountLoginRequest2 owner;

	SessionPHandler(AccountLoginRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message, whatever its what or payload, triggers the owner's requestSessionInfo.
		owner.requestSessionInfo();
	}
}
