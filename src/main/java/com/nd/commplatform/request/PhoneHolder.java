package com.nd.commplatform.request;

/**
 * Opens the apps a user plays (FriendAppListContent, 3005) from the user centre, titled with the
 * user's name.
 */
final class PhoneHolder {

	static void open(String name, String uin) {
		FriendAppListContent.openAppList(uin, name);
	}
}
