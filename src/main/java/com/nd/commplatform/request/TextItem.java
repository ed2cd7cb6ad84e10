package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdTag;

/** The part of a system message a tag of type 1, plain text. */
final class TextItem extends MessageItem {

	TextItem(MessageSummary summary, NdTag tag) {
		super(summary, tag);
	}
}
