package com.nd.commplatform.request;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdMessageListItem;

/**
 * One row of a message list: the sender's name, the text and the time, the name in bold while the
 * entry is unread. The adapter reads the entry bound.
 */
final class MessageHolder extends ViewHolder {

	final NdMessageListItem row;
	final BaseItemAdapter adapter;
	final TextView nameView;
	final TextView contentView;
	final TextView timeView;

	MessageHolder(NdMessageListItem row, BaseItemAdapter adapter) {
		this.row = row;
		this.adapter = adapter;
		row.setOrientation(LinearLayout.VERTICAL);
		nameView = new TextView(row.getContext());
		contentView = new TextView(row.getContext());
		timeView = new TextView(row.getContext());
		row.addView(nameView);
		row.addView(contentView);
		row.addView(timeView);
	}

	final void bind(Object entry) {
		adapter.setItem(entry);
		nameView.setText(adapter.getUserName());
		nameView.setTypeface(null, adapter.isUnread() ? Typeface.BOLD : Typeface.NORMAL);
		contentView.setText(adapter.getContent());
		timeView.setText(adapter.getTime());
	}

	final void clear() {
		adapter.setItem(null);
		nameView.setText(null);
		contentView.setText(null);
		timeView.setText(null);
	}
}
