package com.nd.commplatform.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stands for a page until the frame shows it, then builds the page through its creators: the
 * sign-in creator first (it gives a page only for the sign-in codes while nobody is signed in),
 * the general creator otherwise.
 */
public class NdFrameInnerContentWrapper extends NdFrameInnerContent {

	public interface IContentCreator {
		NdFrameInnerContent createContent();

		/** Whether the page built once may be shown again instead of a new one. */
		boolean isReusable();
	}

	private IContentCreator contentCreator;
	private IContentCreator loginContentCreator;
	private IContentCreator usedCreator;
	private NdFrameInnerContent content;

	public NdFrameInnerContentWrapper(Context context) {
		super(context);
	}

	public final void setContentCreator(IContentCreator creator) {
		contentCreator = creator;
	}

	public final void setLoginContentCreator(IContentCreator creator) {
		loginContentCreator = creator;
	}

	/**
	 * The built page, prepared for code, or null when no creator has a page for it.
	 */
	@Override
	public final NdFrameInnerContent prepare(int code) {
		if (content == null || !usedCreator.isReusable()) {
			content = null;
			if (loginContentCreator != null) {
				content = loginContentCreator.createContent();
				usedCreator = loginContentCreator;
			}
			if (content == null && contentCreator != null) {
				content = contentCreator.createContent();
				usedCreator = contentCreator;
			}
		}
		return content == null ? null : content.prepare(code);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected final void initFrame() {
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean shown, int code) {
	}
}
