/*
 * Supplies the text for one SecondaryUserListEntry row: a description built from the user's name
 * and nickname, a title, and the uin. Every getter casts item and reads userInfo directly, so it
 * needs the entry's user info to be set. The adapter binds entries only once they are in the
 * loaded state.
 */
package com.nd.commplatform.request;

final class SecondaryUserItemBinder extends BaseAchieveAdapter {
	
	SecondaryUserItemBinder(SecondaryUserListAdapter adapter) {
		owner = adapter;
	}
	
	/**
	 * ContextUtil combines the loaded user's name and nickname into the text shown as the row
	 * description.
	 */
	public final CharSequence getDescription() {
		return ContextUtil.getDisplayName(((SecondaryUserListEntry) item).userInfo.getName(), ((SecondaryUserListEntry) item).userInfo.getNickName());
	}
	
	private String buildDisplayName() {
		return ContextUtil.getDisplayName(((SecondaryUserListEntry) item).userInfo.getName(), ((SecondaryUserListEntry) item).userInfo.getNickName());
	}
	
	/**
	 * getIconChecksum reads the country code field. setIconChecksum writes that field and also
	 * copies it into the member nickname.
	 */
	public final String getIconChecksum() {
		return ((SecondaryUserListEntry) item).userInfo.getCountryCode();
	}
	
	public final void setIconChecksum(String remark) {
		((SecondaryUserListEntry) item).userInfo.setCountryCode(remark);
		((SecondaryUserListEntry) item).listItem.setNickname(remark);
	}
	
	/**
	 * Prefers the member's display name and falls back to the loaded user's nickname only when it
	 * is null. An empty display name is returned as is.
	 */
	public final String getTitle() {
		String value = ((SecondaryUserListEntry) item).listItem.getDisplayName();
		if (value == null) {
			value = ((SecondaryUserListEntry) item).userInfo.getNickName();
		}
		
		return value;
	}
	
	/**
	 * Returns the user info name, the value compared with member user ids when user info arrives.
	 */
	public final String getUin() {
		return ((SecondaryUserListEntry) item).userInfo.getName();
	}
	
	final SecondaryUserListAdapter owner;
}
