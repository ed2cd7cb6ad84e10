/*
 * Binds a user row's child views, found by id once XML inflation finishes, to public fields that
 * callers fill in. The fields stay null until onFinishInflate runs, so read them only after
 * inflation.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.IdRes;

public class NdUserFangleItem extends RelativeLayout {

    public Gallery        galleryView;
    public TextView        nameView;
    public TextView        descView;
    public TextView        timeView;
    public ImageView       avatarView;

	/**
	 * Private, so the row is only built through the constructors that take XML attributes.
	 */
	private NdUserFangleItem(Context context) {
		super(context);
	}

	public NdUserFangleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public NdUserFangleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void initViews() {
		nameView = (TextView) findViewById(IdRes.user_item_name);
		// Renders the name on a single line, turning line breaks into spaces.
		nameView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		descView = (TextView) findViewById(IdRes.user_item_desc);
		avatarView = (ImageView) findViewById(IdRes.user_item_icon);
		timeView = (TextView) findViewById(IdRes.user_item_info);
		galleryView = (Gallery) findViewById(IdRes.user_item_gallery);
	}
	
	@Override
	protected void onFinishInflate() {
	    super.onFinishInflate();
	    initViews();
	}
}
