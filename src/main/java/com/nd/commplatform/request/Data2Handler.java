package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores the message content and starts the owner's contact upload on every message.
 */
final class Data2Handler extends Handler {
	final DataRequest2 owner;

	Data2Handler(DataRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		owner.startRequest();
	}
}
