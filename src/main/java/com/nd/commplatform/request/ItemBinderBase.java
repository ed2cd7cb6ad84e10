package com.nd.commplatform.request;

/**
 * What an activity's description view shows of the activity it holds: its text, and the
 * addresses of the pictures that go with it (none: the activities the feed brings carry none).
 */
public abstract class ItemBinderBase {

	protected Object item;

	protected ItemBinderBase(Object item) {
		this.item = item;
	}

	public final String[] getImage() {
		return null;
	}

	public final CharSequence getText() {
		return getContent();
	}

	protected abstract String getContent();

	protected abstract String getTagText();
}
