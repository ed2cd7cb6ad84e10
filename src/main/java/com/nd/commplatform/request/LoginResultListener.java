package com.nd.commplatform.request;

/**
 * Told when LoginSession's check of the phone binding is over.
 */
interface LoginResultListener {
	void onFinish();
}
