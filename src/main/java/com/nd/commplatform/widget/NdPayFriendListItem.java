package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the friend list a payment for another is chosen from; its holder fills it.
 */
public class NdPayFriendListItem extends LinearLayout {

	public NdPayFriendListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
