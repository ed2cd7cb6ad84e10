package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdTag;

/** The part of a system message a tag of type 2, a system text. */
final class SystemItem extends MessageItem {

	SystemItem(MessageSummary summary, NdTag tag) {
		super(summary, tag);
	}
}
