package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdTag;

/**
 * One tag of a system message that MessageSummary made into a part of the message: a text, a link,
 * a user, a group, a friend request or a notice, by the tag's type. A click on an item that acts
 * sends its tag to the server (451); the item's callback takes the reply.
 */
abstract class MessageItem {

	final MessageSummary panel;
	final NdTag tag;
	/** Whether the item's tag is on its way to the server. */
	boolean loading;

	MessageItem(MessageSummary summary, NdTag tag) {
		this.panel = summary;
		this.tag = tag;
	}

	final void setLoading(boolean loading) {
		this.loading = loading;
	}

	/** The callback for the reply to this item's tag, or null when the item does not act. */
	NdCallbackListener createTagCallback(MessageItemPanel owner) {
		return null;
	}

	/** Sends the tag, its type and values joined with "|", unless it is on its way already. */
	final void handleClick(MessageItemPanel owner) {
		NdCallbackListener callback = createTagCallback(owner);
		if (callback == null || loading) {
			return;
		}
		StringBuilder builder = new StringBuilder().append(tag.getType());
		for (Object value : tag.getValues()) {
			builder.append('|').append(value);
		}
		setLoading(true);
		owner.content.showLoading(true);
		owner.content.addCallback(callback);
		new MsgTagRequest().requestMsgTag(builder.toString(), owner.content.getContext(), callback);
	}
}
