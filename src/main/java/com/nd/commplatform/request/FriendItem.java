package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdTag;

/** The part of a system message a tag of type 102, a friend request. */
final class FriendItem extends MessageItem {

	FriendItem(MessageSummary summary, NdTag tag) {
		super(summary, tag);
	}

	@Override
	final NdCallbackListener createTagCallback(MessageItemPanel owner) {
		return new TaggedNameAltCallback(this, owner.content, owner.messageCode);
	}
}
