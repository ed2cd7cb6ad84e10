package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdTag;

/**
 * One tag of a system message that MessageSummary made into a part of the message: a text, a link,
 * a user, a group, a friend request or a notice, by the tag's type.
 */
abstract class MessageItem {

	final MessageSummary summary;
	final NdTag tag;

	MessageItem(MessageSummary summary, NdTag tag) {
		this.summary = summary;
		this.tag = tag;
	}
}
