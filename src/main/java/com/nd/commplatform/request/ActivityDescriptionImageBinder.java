/*
 * Adds a second image to the description binder. bindData first binds the image and text through
 * the parent, then loadPlusImage shows a placeholder in the view's imageView. It then asks
 * ImageLoader for the model's icon by id and checksum, passing the display type from the view's
 * context and a DescriptionIconCallback.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

public class ActivityDescriptionImageBinder extends
		ActivityDescriptionExtBinder {
	public ActivityDescriptionImageBinder(
			NdActivityDescriptionPlusImageView descriptionView, IconTextHolder model) {
		super(descriptionView, model);
	}

	protected void loadPlusImage() {
		((NdActivityDescriptionPlusImageView) this.descriptionView).imageView
				.setImageResource(DrawableRes.descriptionImagePlaceholder);
		ImageLoader.init();
		DescriptionIconCallback callback = new DescriptionIconCallback(this);
		ImageLoader.loadIcon(((IconTextHolder) this.descriptionModel)
				.getIconId(), ((IconTextHolder) this.descriptionModel)
				.getIconChecksum(), ContextUtil.getDisplayType(this.descriptionView
				.getContext()), this.descriptionView
				.getContext(), callback);
	}

	@Override
	public final void bindData() {
		super.bindData();
		this.loadPlusImage();
	}
}
