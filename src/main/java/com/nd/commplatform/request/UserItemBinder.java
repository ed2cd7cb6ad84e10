/*
 * Supplies the text for one UserListEntry row: a description built from the user's name and
 * nickname, a title, and the uin. Every getter casts item and reads userInfo directly, so the
 * entry's user info must already be set. The adapter binds entries only once they are loaded.
 */
package com.nd.commplatform.request;

final class UserItemBinder extends BaseAchieveAdapter {
	
	UserItemBinder(UserListAdapter adapter) {
		owner = adapter;
	}
	
	/**
	 * ContextUtil combines the loaded user's name and nickname into the row description.
	 */
	public final CharSequence getDescription() {
		return ContextUtil.getDisplayName(((UserListEntry) item).userInfo.getName(), ((UserListEntry) item).userInfo.getNickName());
	}
	
	private String buildDisplayName() {
		return ContextUtil.getDisplayName(((UserListEntry) item).userInfo.getName(), ((UserListEntry) item).userInfo.getNickName());
	}
	
	/**
	 * getIconChecksum reads the country code field. setIconChecksum writes that field and also
	 * copies the value into the member nickname.
	 */
	public final String getIconChecksum() {
		return ((UserListEntry) item).userInfo.getCountryCode();
	}
	
	public final void setIconChecksum(String remark) {
		((UserListEntry) item).userInfo.setCountryCode(remark);
		((UserListEntry) item).listItem.setNickname(remark);
	}
	
	/**
	 * Uses the member's display name, and falls back to the loaded nickname only when it is null.
	 */
	public final String getTitle() {
		String value = ((UserListEntry) item).listItem.getDisplayName();
		if (value == null) {
			value = ((UserListEntry) item).userInfo.getNickName();
		}
		
		return value;
	}
	
	/**
	 * Returns the user info name, the value matched against member user ids when info arrives.
	 */
	public final String getUin() {
		return ((UserListEntry) item).userInfo.getName();
	}
	
	final UserListAdapter owner;
}
