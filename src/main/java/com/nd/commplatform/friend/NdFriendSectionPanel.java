/*
 * Shows friend entries in a ListView that fills the panel, one TextView row per entry. setSections
 * replaces the backing array but refreshes the list only while onShown has marked the panel
 * visible; onShown always refreshes, so data set while the panel was hidden appears at that point.
 * A row tap goes from RowClickListener to onRowClick and then to the selection listener.
 */
package com.nd.commplatform.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.commplatform.request.CacheEntry;

/**
 * The friends of the signed-in user, one row each; a tap tells the listener which friend was
 * chosen. Sections that come while the panel is hidden are drawn when it shows again.
 */
public class NdFriendSectionPanel extends LinearLayout {

	public interface OnFriendSelectedListener {
		void onFriendSelected(CacheEntry entry);
	}

	/** A listener that takes the chosen friend under the name the profile list gives it. */
	public interface OnItemSelectedListener extends OnFriendSelectedListener {
		void onItemSelected(CacheEntry entry);

		/**
		 * This default passes the base callback on to onItemSelected, so implementors only write
		 * that one method.
		 */
		@Override
		default void onFriendSelected(CacheEntry entry) {
			onItemSelected(entry);
		}
	}

	private final ListView listView;
	private final SectionAdapter adapter = new SectionAdapter();
	/**
	 * Never null: it starts empty and setSections turns null into an empty array, so getCount,
	 * getView and onRowClick need no null check.
	 */
	private CacheEntry[] sections = new CacheEntry[0];
	private OnFriendSelectedListener listener;
	/**
	 * False until onShown runs; while it is false, setSections changes the data without telling
	 * the adapter.
	 */
	private boolean shown;

	public NdFriendSectionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RowClickListener(this));
		// -1 for both width and height is MATCH_PARENT, so the list fills the panel.
		addView(listView, new LinearLayout.LayoutParams(-1, -1));
	}

	public final void setOnSelectCallback(OnFriendSelectedListener listener) {
		this.listener = listener;
	}

	public final void setSections(CacheEntry[] sections) {
		this.sections = sections == null ? new CacheEntry[0] : sections;
		if (shown) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void onShown() {
		shown = true;
		adapter.notifyDataSetChanged();
	}

	public final void onHidden() {
		shown = false;
	}

	final void onRowClick(int position) {
		// Ignores a click when no listener is set or the position falls outside the current array,
		// for example position 5 after a three-entry array was set.
		if (listener != null && position >= 0 && position < sections.length) {
			listener.onFriendSelected(sections[position]);
		}
	}

	final class SectionAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return sections.length;
		}

		@Override
		public final Object getItem(int position) {
			return sections[position];
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row only when it is a TextView; otherwise it makes a new one.
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			CacheEntry entry = sections[position];
			// A blank display name falls back to the remark.
			String name = entry.getDisplayName();
			if (name == null || name.trim().equals("")) {
				name = entry.getRemark();
			}
			row.setText(name);
			return row;
		}
	}

	static final class RowClickListener implements AdapterView.OnItemClickListener {
		final NdFriendSectionPanel panel;

		RowClickListener(NdFriendSectionPanel panel) {
			this.panel = panel;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			panel.onRowClick(position);
		}
	}
}
