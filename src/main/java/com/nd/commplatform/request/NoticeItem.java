package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdTag;

/** The part of a system message a tag of type 103, a notice. */
final class NoticeItem extends MessageItem {

	NoticeItem(MessageSummary summary, NdTag tag) {
		super(summary, tag);
	}

	@Override
	final NdCallbackListener createTagCallback(MessageItemPanel owner) {
		return new TaggedNameJoinCallback(this, owner.content, owner.messageCode);
	}
}
