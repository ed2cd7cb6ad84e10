/*
 * Handles a friend list result for a FriendLoader. A nonzero code or a null list clears the
 * loader's pending state and finishes the load as failed. Otherwise it builds a FriendCache from
 * the list and applies it with the stored context.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;

final class FriendListCallback3
	extends NdCallbackListener
{
	private final Context context;
	final FriendLoader owner;

	FriendListCallback3(FriendLoader friendLoader, Context context1)
	{
		owner = friendLoader;
		context = context1;
	}

	private void handleList(int responseCode, List list)
	{
		if (responseCode != 0)
		{

			FriendLoader.clearPending(owner);
			FriendLoader.finishLoad(owner, false);

			return;

		}
		if (list == null)
		{

			FriendLoader.clearPending(owner);
			FriendLoader.finishLoad(owner, false);

			return;

		}
		FriendCache cache = FriendLoader.buildCache(owner, list);

		FriendLoader.applyCache(owner, cache, context);

	}

	@Override
	public final void onResult(int responseCode, Object friendList)
	{
		// The result is cast to List before any check, so the callback expects a List or null as
		// its result object.
		List list = (List) friendList;

		if (responseCode != 0)
		{

			FriendLoader.clearPending(owner);
			FriendLoader.finishLoad(owner, false);

			return;

		}
		if (list == null)
		{

			FriendLoader.clearPending(owner);
			FriendLoader.finishLoad(owner, false);

			return;

		}
		FriendCache cache = FriendLoader.buildCache(owner, list);

		FriendLoader.applyCache(owner, cache, context);
	}
}
