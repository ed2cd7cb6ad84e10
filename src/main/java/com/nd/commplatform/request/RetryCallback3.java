/*
 * Clears the RetryLoader's loading flag first. On success it resets failureCount and retries the
 * stored request code; on failure it counts the failure and shows that code's error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RetryCallback3
	extends NdCallbackListener
{
	final RetryLoader owner;
	final int requestCodeRetry;

	RetryCallback3(RetryLoader retryLoader, int responseCode)
	{
		owner = retryLoader;
		requestCodeRetry = responseCode;
	}

	@Override
	public final void onResult(int responseCode, Object result)
	{
		owner.setLoading(false);

		if (responseCode == 0)
		{

			owner.failureCount = 0;
			owner.retryRequest(requestCodeRetry);

			return;

		}
		owner.failureCount++;

		owner.showError(requestCodeRetry);
	}
}
