package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the message list; its holder fills it.
 */
public class NdMessageListItem extends LinearLayout {

	public NdMessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
