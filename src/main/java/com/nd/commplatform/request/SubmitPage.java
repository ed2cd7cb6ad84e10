package com.nd.commplatform.request;

/**
 * Closes the platform's pages: the platform activity showing now ends.
 */
final class SubmitPage {

	static void dismissAll() {
		ActivityLauncher.finish();
	}
}
