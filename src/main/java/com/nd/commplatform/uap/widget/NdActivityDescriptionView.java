/*
 * Wraps a relative layout that holds a title and a subtitle text view. After inflation,
 * onFinishInflate finds both children by resource id and exposes them through public fields so
 * callers can set their text.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.commplatform.request.R;

public class NdActivityDescriptionView extends RelativeLayout {
	public TextView titleView;
	public TextView subtitleView;

	/**
	 * This constructor is private, so instances come from the public constructors that layout
	 * inflation uses.
	 */
	private NdActivityDescriptionView(Context context) {
		super(context);
	}

	public NdActivityDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NdActivityDescriptionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Both fields stay null until this runs, so callers must not use them before inflation
	 * finishes.
	 */
	private void bindViews() {
		titleView = (TextView) findViewById(R.id.uap_activity_description_title);
		subtitleView = (TextView) findViewById(R.id.uap_activity_description_subtitle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
}
