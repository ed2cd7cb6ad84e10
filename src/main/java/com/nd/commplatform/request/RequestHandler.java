package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores the message content and runs the owner's requestSessionInfo on
 * every message.
 */
final class RequestHandler extends Handler
{
	final UserPasswordLoginRequest owner;
	RequestHandler(UserPasswordLoginRequest owner)
	{
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		owner.requestSessionInfo();
	}
}
