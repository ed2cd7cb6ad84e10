/*
 * Loads user info for a list of friend names page by page and feeds each page into the owning
 * FriendLoader's cache. startLoad sends the pending names through BatchUserInfoLoader with this
 * object as callback. onResult stores each returned page and removes the returned names from the
 * pending list. It then asks the loader for the same page while names remain, or for the next page
 * otherwise. Failed or empty responses retry the same page until the retry limit is passed.
 * Results that arrive after the loader is cancelled are dropped.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.ArrayList;
import java.util.List;

final class FriendPageCallback2
	extends NdCallbackListener
{
	final FriendLoader owner;
	/**
	 * With a limit of 5, responses one to five that fail are retried and the sixth ends the load
	 * as failed.
	 */
	private static final int MAX_RETRY = 5;
	private Context context;
	private int pageIndex = 0;
	/**
	 * Names still waiting for user info. This is the list passed in by the caller, and removeAll
	 * shrinks it in place.
	 */
	private List pendingList;
	/**
	 * Counts failed or empty responses for this instance. It is not reset after a good page, so
	 * the limit covers the whole run.
	 */
	private int retryCount = 0;

	public FriendPageCallback2(FriendLoader owner, int pageIndex,
			List pendingList, Context context)
	{
		this.owner = owner;
		this.pageIndex = pageIndex;
		this.pendingList = pendingList;
		this.context = context;
	}

	private void handleFriendPage(int responseCode, List friendList)
	{
		if (owner.cancelled)
		{

			return;

		}
		if (responseCode != 0)
		{

			retryCount++;

			if (retryCount > MAX_RETRY)
			{

				FriendLoader.finishLoad(owner, false);

				return;

			}
			FriendLoader.requestPage(owner, pageIndex);

			return;

		}
		if (friendList == null)
		{

			retryCount++;

			if (retryCount > MAX_RETRY)
			{

				FriendLoader.finishLoad(owner, false);

				return;

			}
			FriendLoader.requestPage(owner, pageIndex);

			return;

		}
		owner.cache.store(friendList);

		int responseCode1 = pendingList.size();
		int index = friendList.size();

		if (responseCode1 != index)
		{

			List list = new ArrayList();
			for (int idx = 0; idx < index; idx++)
			{

				NdUserInfo userInfo = (NdUserInfo) friendList.get(idx);

				list.add(userInfo.getName());

			}
			pendingList.removeAll(list);

			if (pendingList.size() > 0)
			{

				if (FriendLoader.requestPage(owner, pageIndex))
				{

					FriendLoader.finishLoad(owner, true);

				}
				return;

			}
		}
		if (FriendLoader.requestPage(owner, pageIndex + 1))
		{

			FriendLoader.finishLoad(owner, true);

		}
	}

	@Override
	public final void onResult(int responseCode, Object friendList)
	{
		List list = (List) friendList;

		if (owner.cancelled)
		{

			return;

		}
		// failed pages are requested again until MAX_RETRY is exceeded
		if (responseCode != 0)
		{

			retryCount++;

			if (retryCount > MAX_RETRY)
			{

				FriendLoader.finishLoad(owner, false);

				return;

			}
			FriendLoader.requestPage(owner, pageIndex);

			return;

		}
		if (list == null)
		{

			retryCount++;

			if (retryCount > MAX_RETRY)
			{

				FriendLoader.finishLoad(owner, false);

				return;

			}
			FriendLoader.requestPage(owner, pageIndex);

			return;

		}
		// The page is cached before the size check, so users from a partial page are kept too.
		owner.cache.store(list);

		// Equal sizes skip the name matching: for example, 10 pending and 10 returned goes
		// straight to pageIndex + 1.
		int responseCode1 = pendingList.size();
		int friendCount = list.size();

		// some users are still missing: request the same page again
		if (responseCode1 != friendCount)
		{

			List list1 = new ArrayList();
			for (int idx = 0; idx < friendCount; idx++)
			{

				NdUserInfo userInfo = (NdUserInfo) list.get(idx);

				list1.add(userInfo.getName());

			}
			// Example: 10 pending and 4 returned leaves 6 names, so the same pageIndex is asked
			// for again. If removal empties the list, control falls through to the next page.
			// Names are matched with equals against getName.
			pendingList.removeAll(list1);

			if (pendingList.size() > 0)
			{

				if (FriendLoader.requestPage(owner, pageIndex))
				{

					FriendLoader.finishLoad(owner, true);

				}
				return;

			}
		}
		// A true result from requestPage is taken as the end of the pages and finishes the load as
		// successful.
		if (FriendLoader.requestPage(owner, pageIndex + 1))
		{

			FriendLoader.finishLoad(owner, true);

		}
	}

	/**
	 * Only calls the base listener's markCancelled. No new request is sent from here.
	 */
	public final void reload()
	{

		markCancelled();

	}

	public final void startLoad()
	{
		// Sends all pending names in one batch with this object as the callback, so onResult
		// drives every later page.
		new BatchUserInfoLoader().batchGetUserInfo(pendingList, true, true,
				true, context, this);
	}
}
