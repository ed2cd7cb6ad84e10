/*
 * Lays out one child view per adapter item in a LinearLayout, so the list never scrolls on its
 * own. setAdapter clears the children, registers the shared AdapterDataObserver and creates one
 * view per item. Later data changes reach the observer, which reuses, adds or removes children. A
 * single click listener is kept in a field and applied both to existing children and to ones added
 * later.
 */
package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class NdNonScrollListView extends LinearLayout {
	NdNonScrollListAdapter adapter;
	private AdapterDataObserver adapterObserver = new AdapterDataObserver(this);

	private View.OnClickListener itemClickListener;

	private NdNonScrollListView(Context context) {
		super(context);
	}

	public NdNonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	View.OnClickListener getItemClickListener() {
		return itemClickListener;
	}

	private NdNonScrollListAdapter getAdapter() {
		return adapter;
	}

	private void rebuildItems() {
		removeAllViews();
		if (adapter != null) {
			adapter.registerDataSetObserver(adapterObserver);
			int count = adapter.getCount();
			for (int i = 0; i < count; ++i) {
				View view = adapter.getView(i, null, this);
				view.setOnClickListener(itemClickListener);
				addView(view, i);
			}
		}
	}

	private void refreshChildViews() {
		if (adapter != null) {
			int count = getChildCount();
			for (int i = 0; i < count; ++i) {
				adapter.getView(i, getChildAt(i), this);
			}
		}
	}

	public final void setAdapter(NdNonScrollListAdapter adapter) {
		this.adapter = adapter;
		removeAllViews();
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(adapterObserver);
			int count = this.adapter.getCount();
			for (int i = 0; i < count; ++i) {
				View view = this.adapter.getView(i, null, this);
				view.setOnClickListener(itemClickListener);
				addView(view, i);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Orientation is set only here, so a view built in code rather than inflated keeps
		// LinearLayout's default orientation.
		setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// The listener is stored so that setAdapter and AdapterDataObserver attach it to children
		// they create later.
		this.itemClickListener = l;
		for (int i = 0; i < getChildCount(); ++i) {
			getChildAt(i).setOnClickListener(l);
		}
	}

}
