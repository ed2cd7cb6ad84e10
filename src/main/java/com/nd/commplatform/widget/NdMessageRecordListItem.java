package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of a chat's message records; its holder fills it.
 */
public class NdMessageRecordListItem extends LinearLayout {

	public NdMessageRecordListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
