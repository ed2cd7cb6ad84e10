/*
 * Shows a centred spinner and a label as the last row of a paged list. setLoading switches both
 * together, and the constructor starts in the idle state.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.request.R;

/**
 * The last row of a paged list: "loading" while a page is on its way, "more" otherwise.
 */
public class NdListViewFooter extends LinearLayout {

	private final ProgressBar progressBar;
	private final TextView textView;

	public NdListViewFooter(Context context) {
		this(context, null);
	}

	public NdListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		addView(progressBar);
		textView = new TextView(context);
		addView(textView);
		setLoading(false);
	}

	public final void setLoading(boolean loading) {
		// GONE rather than INVISIBLE, so in the idle state the label centres alone without space
		// kept for the spinner.
		progressBar.setVisibility(loading ? VISIBLE : GONE);
		textView.setText(loading ? R.string.loading_tip : R.string.nd_list_more);
	}

}
