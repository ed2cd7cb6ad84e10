package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdTag;

/** The part of a system message a tag of type 101 with first value 1, a user. */
final class ProfileItem extends MessageItem {

	ProfileItem(MessageSummary summary, NdTag tag) {
		super(summary, tag);
	}

	@Override
	final NdCallbackListener createTagCallback(MessageItemPanel owner) {
		return new TaggedNameCallback(this, owner.content, owner.messageCode);
	}
}
