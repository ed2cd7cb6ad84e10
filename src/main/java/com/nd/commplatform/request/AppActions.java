package com.nd.commplatform.request;

/**
 * What a tap on an app does in the friend pages: the app opens on its achievements page (106) for
 * the signed-in user; a user's records in this app are its leaderboards for that user.
 */
final class AppActions {

	static void open(int appId) {
		AchieveHolder.openAchievements(ImageLoader.getUserId(), appId);
	}

	static void openApp(String uin) {
		LeaderboardActions.openLeaderboard(uin, ImageLoader.getInstance().getAppId());
	}
}
