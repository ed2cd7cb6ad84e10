package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

final class SessionKHandler extends Handler {
	final Bind91AccountRequest owner;

	SessionKHandler(Bind91AccountRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message, whatever its what or payload, triggers the owner's runContactTask.
		owner.runContactTask();
	}
}
