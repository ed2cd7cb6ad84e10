package com.nd.commplatform.request;

import android.os.Handler;

/**
 * Brings the authentication results of a UnionPayAuthHandler to the main thread.
 */
final class AuthResultHandler extends Handler {
	final UnionPayAuthHandler owner;

	AuthResultHandler(UnionPayAuthHandler owner) {
		this.owner = owner;
	}
}
