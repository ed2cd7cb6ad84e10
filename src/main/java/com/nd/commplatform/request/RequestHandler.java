package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores the message content and hands the owner to UserPasswordLoginRequest.handleTimeout on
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
		UserPasswordLoginRequest.handleTimeout(owner);
	}
}
