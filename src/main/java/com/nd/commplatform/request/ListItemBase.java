package com.nd.commplatform.request;

/**
 * What a feed row shows of the item it holds: a name, a subtitle, the content, the id its icon is
 * loaded by with the icon's check sum, and the pictures of its gallery. The row stores the check
 * sums back once the pictures have come.
 */
public abstract class ListItemBase {

	protected Object item;

	public final void setData(Object data) {
		item = data;
	}

	public abstract String getName();

	public abstract String getSubtitle();

	public abstract CharSequence getContent();

	public abstract String getIconUrl();

	public abstract String getIconTag();

	public abstract void setIconPath(String checkSum);

	public abstract ItemData[] getImages();

	public abstract void updateItem(ItemData image);
}
