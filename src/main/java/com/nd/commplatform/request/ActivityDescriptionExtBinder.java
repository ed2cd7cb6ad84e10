/*
 * Copies a model into a description view: bindData sets the view's image from getImage and its
 * textView's text from getText. It uses the view and model given to the constructor, and neither
 * is checked for null.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

public class ActivityDescriptionExtBinder {
	protected NdActivityDescriptionExtView descriptionView;
	protected ItemBinderBase descriptionModel;

	public ActivityDescriptionExtBinder(
			NdActivityDescriptionExtView descriptionView, ItemBinderBase model) {
		this.descriptionView = descriptionView;
		this.descriptionModel = model;
	}

	public void bindData() {
		this.descriptionView.setImage(this.descriptionModel
				.getImage());
		this.descriptionView.textView.setText(this.descriptionModel
				.getText());
		return;
	}
}
