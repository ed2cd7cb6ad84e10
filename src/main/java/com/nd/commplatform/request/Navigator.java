package com.nd.commplatform.request;

/**
 * Opens the share page (118) for what InfoHolder's action button chose: the ids travel as the
 * page's info id with their info type, and the page fetches its text for them.
 */
final class Navigator {

	private Navigator() {
	}

	static void open(String infoId, int infoType) {
		ThirdAccountBindContent.open(null, infoType, infoId);
	}
}
