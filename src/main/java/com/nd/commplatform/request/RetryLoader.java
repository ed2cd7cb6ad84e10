package com.nd.commplatform.request;

/**
 * Loads again what failed: when the answer to a retry comes (RetryCallback3), the loading ends; a
 * success clears the count of failures and makes the request again, a failure counts one more and
 * shows the error.
 */
abstract class RetryLoader {
	int failureCount;

	abstract void setLoading(boolean loading);

	abstract void retryRequest(int requestCode);

	abstract void showError(int requestCode);
}
