package com.nd.commplatform.request;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The items of a system message on a page: a click on one (ItemTagClickListener) lets the item act,
 * and once the server has done it the page with code messageCode opens.
 */
final class MessageItemPanel {

	final NdFrameInnerContent content;
	final int messageCode;

	MessageItemPanel(NdFrameInnerContent content, int messageCode) {
		this.content = content;
		this.messageCode = messageCode;
	}
}
