package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a friend's app list; its holder fills it.
 */
public class NdAppListItem extends LinearLayout {

	public NdAppListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
