/*
 * Fetches one user's info for a LoginSession and reports back to it. startRequest sends a
 * UserInfoRequest2 unless a request is running or the info is already stored. On success onResult
 * stores the info, removes this listener from the session's pending list and asks the session to
 * start another pending load. When none starts, it calls the completion listener. On failure the
 * state returns to none, so a later startRequest can try again.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class LoginInfoListener
	extends NdCallbackListener
{
	private static final int STATE_NONE = 0;
	private static final int STATE_LOADING = 1;
	private static final int STATE_DONE = 2;

	final LoginSession owner;

	private String userId;
	private Context context;
	private int state = STATE_NONE;

	public LoginInfoListener(LoginSession loginSession, String userId,
			Context context)
	{
		
		owner = loginSession;
		this.userId = userId;
		this.context = context;
	}

	private void handleUserInfo(int responseCode, NdUserInfo userInfo)
	{
		if (responseCode != 0)
		{

			state = STATE_NONE;
			owner.startPendingLoad();

			return;

		}
		if (userInfo == null)
		{

			state = STATE_NONE;
			owner.startPendingLoad();

			return;

		}
		LoginSession.storeUserInfo(owner, userInfo);

		state = STATE_DONE;

		owner.pendingListeners.remove(this);

		if (!owner.startPendingLoad())
		{

			owner.completionListener.onComplete();

		}
	}

	// Starts a request unless one is running or the info is already loaded.
	public final boolean startRequest()
	{
		boolean ret = false;

		if (STATE_DONE != state && STATE_LOADING != state)
		{

			ret = true;

			if (state == STATE_NONE)
			{
				state = STATE_LOADING;
			}

			new UserInfoRequest2().requestUserInfo(userId, "1", "1", "1",
					context, this);

		}

		return ret;
	}

	@Override
	public final void onResult(int responseCode, Object result)
	{
		NdUserInfo userInfo = (NdUserInfo) result;

		if (responseCode != 0)
		{

			state = STATE_NONE;
			owner.startPendingLoad();

			return;

		}
		if (userInfo == null)
		{

			state = STATE_NONE;
			owner.startPendingLoad();

			return;

		}
		LoginSession.storeUserInfo(owner, userInfo);

		state = STATE_DONE;

		owner.pendingListeners.remove(this);

		// The completion listener fires only when startPendingLoad reports that it started nothing
		// further.
		if (!owner.startPendingLoad())
		{

			owner.completionListener.onComplete();

		}

	}

	public final void cancel()
	{
		markCancelled();
	}
}
