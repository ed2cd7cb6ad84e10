package com.nd.commplatform.request;

final class ListEntryItem extends ItemBinderBase {
	
	ListEntryItem(ActivityUserListHeaderHolder holder, ActivityInfo entry) {
		super(entry);
		owner = holder;
	}
	
	/**
	 * The title is the activity content and the subtitle is its tag text.
	 */
	protected final String getTitle() {
		return ((ActivityInfo) info).getContent();
	}

	protected final String getSubtitle() {
		return ((ActivityInfo) info).getTagText();
	}
	
	final ActivityUserListHeaderHolder owner;
}
