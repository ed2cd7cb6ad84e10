package com.nd.commplatform.request;

/**
 * What a list row shows of the item it holds: a title, a description, the uin its icon is loaded
 * for and the icon's checksum, which the row stores back once the icon has come.
 */
public abstract class BaseAchieveAdapter {

	protected Object item;

	public final void setData(Object data) {
		item = data;
	}

	public final Object getData() {
		return item;
	}

	public abstract String getIconChecksum();

	public abstract void setIconChecksum(String checksum);

	public abstract String getTitle();

	public abstract String getUin();

	public abstract CharSequence getDescription();
}
