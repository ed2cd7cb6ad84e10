/*
 * Row item for one ActivityInfo in the header holder's list. It passes the entry to the base class
 * and reads the content and tag text from it.
 */
package com.nd.commplatform.request;

final class ListEntryItem extends ItemBinderBase {
	
	ListEntryItem(ActivityUserListHeaderHolder holder, ActivityInfo entry) {
		super(entry);
		owner = holder;
	}
	
	protected final String getContent() {
		return ((ActivityInfo) item).getContent();
	}

	protected final String getTagText() {
		return ((ActivityInfo) item).getTagText();
	}
	
	final ActivityUserListHeaderHolder owner;
}
