package com.nd.commplatform.request;

/**
 * Opens the leaderboards a web page of the platform asks for: those of the app it names, on the
 * leaderboards page (107).
 */
final class LeaderboardActions {

	static void openLeaderboard(String uin, int appId) {
		IconViewHolder.openLeaderBoards(appId);
	}
}
