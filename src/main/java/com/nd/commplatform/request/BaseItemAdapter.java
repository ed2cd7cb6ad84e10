package com.nd.commplatform.request;

/**
 * Reads one message-list entry for MessageHolder: who it is from (id, name, icon check sum), its
 * text and time, and whether it is unread. The entry is set on each bind.
 */
abstract class BaseItemAdapter {

	Object item;

	final void setItem(Object item) {
		this.item = item;
	}

	public abstract String getCheckSum();

	public abstract void setCheckSum(String s);

	public abstract String getUserId();

	public abstract String getUserName();

	public abstract CharSequence getContent();

	public abstract String getTime();

	public abstract boolean isUnread();
}
