package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of a category list: a title the page sets.
 */
public class NdCategoryItem extends LinearLayout {

	public final TextView title;

	public NdCategoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		title = new TextView(context);
		addView(title);
	}
}
