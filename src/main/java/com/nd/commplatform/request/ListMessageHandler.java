/*
 * Passes the List in each Message's obj to the FriendDataListener's onListLoaded on this handler's
 * thread, whatever the message's what value.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ListMessageHandler
	extends Handler
{
	final FriendDataListener owner;

	ListMessageHandler(FriendDataListener fp)
	{
		owner = fp;
	}

	@Override
	public final void handleMessage(Message msg)
	{

		List list = (List) msg.obj;

		owner.onListLoaded(list);
	}
}
