package com.nd.commplatform.request;

/**
 * Opens a user's profile (ProfilePanel, 103) from the platform's pages; its details are the user
 * page (UserInfoContent, 3009).
 */
final class FriendActions {

	static void openUserProfile(String uin) {
		ProfilePanel.showProfile(uin);
	}
}
