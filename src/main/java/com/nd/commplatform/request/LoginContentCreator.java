package com.nd.commplatform.request;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdFrameInnerContentWrapper.IContentCreator;

/**
 * Builds the sign-in variant of a frame content while nobody is signed in, for the codes
 * FrameContentFactory counts as sign-in codes; otherwise it builds nothing.
 */
final class LoginContentCreator implements IContentCreator {

	final Activity activity;
	final int contentId;

	LoginContentCreator(Activity activity, int contentId) {
		this.activity = activity;
		this.contentId = contentId;
	}

	@Override
	public final NdFrameInnerContent createContent() {
		if (ImageLoader.isLoggedIn() || !FrameContentFactory.isLoginFrameType(contentId)) {
			return null;
		}
		return FrameContentFactory.createLoginContent(activity, contentId);
	}

	@Override
	public final boolean isReusable() {
		return false;
	}
}
