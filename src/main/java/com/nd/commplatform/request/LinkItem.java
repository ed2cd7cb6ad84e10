package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdTag;

/** The part of a system message a tag of type 4, a link. */
final class LinkItem extends MessageItem {

	LinkItem(MessageSummary summary, NdTag tag) {
		super(summary, tag);
	}
}
