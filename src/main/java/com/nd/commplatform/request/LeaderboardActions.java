package com.nd.commplatform.request;

/**
 * Opens the leaderboards a web page of the platform asks for: the platform shows its
 * leaderboards as web pages (DeviceBinder), here for the user the page names.
 */
final class LeaderboardActions {

	static void openLeaderboard(String uin, int appId) {
		DeviceBinder.bind(ActivityLauncher.getActivity(), null, uin);
	}
}
