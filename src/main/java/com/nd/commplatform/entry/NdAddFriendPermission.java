package com.nd.commplatform.entry;

/**
 * Whether a user takes friend requests: 0 anyone, 1 with a check, 2 no one; and the message of the request.
 */
public class NdAddFriendPermission {
	int permission;
	String message;

	public final void setPermission(int permission) {
		this.permission = permission;
	}

	public final int getPermission() {
		return permission;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
