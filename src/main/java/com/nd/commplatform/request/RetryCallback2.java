/*
 * Callback that ignores ret and data and calls the owner's saveUin in every case, whether the
 * awaited call succeeded or failed.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RetryCallback2 extends NdCallbackListener
{
	final UserPasswordLoginRequest owner;
	RetryCallback2(UserPasswordLoginRequest owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see com.nd.commplatform.NdCallbackListener#onResult(int, java.lang.Object)
	 */
	@Override
	public final void onResult(int ret, Object data)
	{
		owner.saveUin();
	}
}
