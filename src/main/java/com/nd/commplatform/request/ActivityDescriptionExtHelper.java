/*
 * Copies a model's image and text into a description view, as
 * ActivityDescriptionExtBinder.bindData does. The constructor and bindDescription are both
 * private, so only this class can build an instance or run the copy.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

public class ActivityDescriptionExtHelper {
	protected NdActivityDescriptionExtView descriptionView;
	protected ItemBinderBase descriptionModel;

	private ActivityDescriptionExtHelper(NdActivityDescriptionExtView descriptionView,
			ItemBinderBase model) {
		this.descriptionView = descriptionView;
		this.descriptionModel = model;
	}

	private void bindDescription() {
		this.descriptionView.setImage(this.descriptionModel.getImage());
		this.descriptionView.textView.setText(this.descriptionModel.getText());
		return;
	}

}
