package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.request.R;

/**
 * What a list shows while it has no rows: a message on a plain background.
 */
public class NdListBlankView extends LinearLayout {

	private final TextView messageView;

	public NdListBlankView(Context context) {
		this(context, null);
	}

	public NdListBlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(R.string.nd_list_blank);
		addView(messageView);
		setBlankColor(0);
	}

	/**
	 * The background colour resource; 0 gives the plain list background.
	 */
	public final void setBlankColor(int colorRes) {
		setBackgroundColor(getResources().getColor(colorRes != 0 ? colorRes : R.color.nd_list_blank_background));
	}

	public final void setMessage(int stringRes) {
		messageView.setText(stringRes);
	}

	/** The message, under the name the rank list gives it. */
	public final void setEmptyText(int stringRes) {
		setMessage(stringRes);
	}

}
