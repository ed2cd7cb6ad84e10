package com.nd.commplatform.request;

/**
 * Told when LoginSession has read the user's phone binding state from the server.
 */
interface InitResultListener {
	void onInitResult();
}
