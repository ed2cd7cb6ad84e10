/*
 * Extends the description view with an image. After inflation, onFinishInflate looks up the image
 * child by its resource id and stores it in a public field for callers to fill.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.commplatform.request.R;

public class NdActivityDescriptionPlusImageView extends
		NdActivityDescriptionExtView {
	public ImageView imageView;

	private NdActivityDescriptionPlusImageView(Context context) {
		super(context);
	}

	public NdActivityDescriptionPlusImageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public NdActivityDescriptionPlusImageView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * If the inflated layout has no child with this id, findViewById returns null and imageView
	 * stays null.
	 */
	private void bindViews() {
		imageView = (ImageView) findViewById(R.id.uap_activity_description_imageView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
}
