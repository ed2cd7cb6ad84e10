package com.nd.commplatform.request;

/**
 * A description with an icon: the id the icon is loaded by and the icon's check sum, which the
 * description view stores back once the icon has come.
 */
public abstract class IconTextHolder extends ItemBinderBase {

	protected IconTextHolder(Object item) {
		super(item);
	}

	protected abstract String getIconId();

	protected abstract String getIconChecksum();

	protected abstract void setIconChecksum(String checkSum);
}
