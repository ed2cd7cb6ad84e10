package com.nd.commplatform.request;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.widget.NdMessageRecordListItem;

/**
 * One message of a chat: its time, then its text, on the right when the signed-in user sent it and
 * on the left when it was received.
 */
final class ChatHolder extends ViewHolder {

	final NdMessageRecordListItem row;
	final TextView timeView;
	final TextView contentView;

	ChatHolder(NdMessageRecordListItem row) {
		this.row = row;
		row.setOrientation(LinearLayout.VERTICAL);
		timeView = new TextView(row.getContext());
		contentView = new TextView(row.getContext());
		row.addView(timeView);
		row.addView(contentView);
	}

	/** The message's extra: its send time. */
	final void setExtra(String extra) {
		timeView.setText(extra);
	}

	final void showSent(CharSequence text) {
		row.setGravity(Gravity.RIGHT);
		contentView.setText(text);
	}

	final void showReceived(CharSequence text) {
		row.setGravity(Gravity.LEFT);
		contentView.setText(text);
	}
}
