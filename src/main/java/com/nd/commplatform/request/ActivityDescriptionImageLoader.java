/*
 * Overrides only loadPlusImage of the image binder: it shows a different placeholder, passes 1
 * where the parent passes ContextUtil.getDisplayType, and hands the result to an
 * ActivityIconCallback. The parent's bindData still binds the image and text first.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

public class ActivityDescriptionImageLoader extends
		ActivityDescriptionImageBinder {

	public ActivityDescriptionImageLoader(
			NdActivityDescriptionPlusImageView descriptionView,
			IconTextHolder model) {
		super(descriptionView, model);
	}
	
	@Override
	protected final void loadPlusImage() {
		((NdActivityDescriptionPlusImageView) this.descriptionView).imageView
				.setImageResource(DrawableRes.plusImagePlaceholder);
		ImageLoader.init();
		ActivityIconCallback callback = new ActivityIconCallback(this);
		ImageLoader.loadIcon(((IconTextHolder) this.descriptionModel)
				.getIconId(), ((IconTextHolder) this.descriptionModel)
				.getIconChecksum(), 1, this.descriptionView.getContext(), callback);
		return;
	}
}
