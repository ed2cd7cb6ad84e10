/*
 * Supplies frame content on demand by passing the stored activity and content id to
 * FrameContentFactory, and reports itself reusable on every call.
 */
package com.nd.commplatform.request;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator;

final class ContentCreator implements IContentCreator {
	
	final Activity activity;
	final int contentId;
	
	ContentCreator(Activity activity, int contentId) {
		this.activity = activity;
		this.contentId = contentId;
	}

	@Override
	public final NdFrameInnerContent createContent() {
		return FrameContentFactory.createContent(activity, contentId);
	}

	@Override
	public final boolean isReusable() {
		return true;
	}
}
