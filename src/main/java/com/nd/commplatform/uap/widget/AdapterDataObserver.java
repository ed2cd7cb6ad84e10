/*
 * Rebinds the children of an NdNonScrollListView when its adapter reports a data change: existing
 * children are reused, new ones are added with the list's click listener, and extra ones are
 * dropped.
 */
package com.nd.commplatform.uap.widget;

import android.database.DataSetObserver;
import android.view.View;

final class AdapterDataObserver extends DataSetObserver {
	final NdNonScrollListView listView;

	AdapterDataObserver(NdNonScrollListView listView1) {
		listView = listView1;
	}

	@Override
	public final void onChanged() {
		if (listView.adapter != null) {
			int count = listView.adapter.getCount();
			int childCount = listView.getChildCount();
			for (int i = 0; i < count; ++i) {
				if (i < childCount) {
					listView.adapter
							.getView(i, listView.getChildAt(i), listView);
				} else {
					View view = listView.adapter.getView(i, null, listView);
					view.setOnClickListener(listView.getItemClickListener());
					listView.addView(view);
				}
			}
			// With 5 children and 3 items, this removes the 2 views that start at index 3.
			if (childCount > count) {
				listView.removeViews(count, childCount - count);
			}
		}
	}
}
