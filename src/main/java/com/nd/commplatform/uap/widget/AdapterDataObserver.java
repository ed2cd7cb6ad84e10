package com.nd.commplatform.uap.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
	final NdNonScrollListView listView;

	AdapterDataObserver(NdNonScrollListView listView1) {
		listView = listView1;
	}

	@Override
	public final void onChanged() {
		if (listView.adapter != null) {
			int count = listView.getChildCount();
			for (int i = 0; i < count; ++i) {
				listView.adapter
						.getView(i, listView.getChildAt(i), listView);
			}
		}
	}
}
