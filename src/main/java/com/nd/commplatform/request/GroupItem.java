package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdTag;

/** The part of a system message a tag of type 101 with first value 2, a group. */
final class GroupItem extends MessageItem {

	GroupItem(MessageSummary summary, NdTag tag) {
		super(summary, tag);
	}

	@Override
	final NdCallbackListener createTagCallback(MessageItemPanel owner) {
		return new TaggedNameHtCallback(this, owner.content, owner.messageCode);
	}
}
