package com.nd.commplatform.request;

/**
 * A page about an activity, whose content a posted RefreshRunnable refreshes.
 */
final class ActivityPage {

	/** What the page shows. */
	interface Content {
		void refresh();
	}

	final Content content;

	ActivityPage(Content content) {
		this.content = content;
	}
}
