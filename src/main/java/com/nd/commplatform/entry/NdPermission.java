/*
 * Groups a user's permission settings: a numeric level that starts at 1, plus the pay-password and
 * add-friend permission objects, each stored as given by its setter.
 */
package com.nd.commplatform.entry;

/**
 * 权限信息
 *
 */
public class NdPermission {
	
	private int level = 1;
	
	private NDCanPayPassword canPayPassword;
	private NdAddFriendPermission addFriendPermission;
	
	/**
	 * level has a public setter but only this private getter, so its value is readable only inside
	 * this class.
	 */
	private int getLevel() {
		return level;
	}

	public final NdAddFriendPermission getAddFriendPermission() {
		return addFriendPermission;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setCanPayPassword(NDCanPayPassword canPayPassword) {
		this.canPayPassword = canPayPassword;
	}

	public final void setAddFriendPermission(
			NdAddFriendPermission addFriendPermission) {
		this.addFriendPermission = addFriendPermission;
	}

	public final NDCanPayPassword getCanPayPassword() {
		return canPayPassword;
	}

}
