package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.commplatform.request.ViewHolder;

import java.util.List;

/**
 * The rows of an NdNonScrollListView: each item gets a row inflated from one layout, whose holder
 * the item adapter makes once and binds the item to.
 */
public class NdNonScrollListAdapter extends BaseAdapter {

	/** Makes a row's holder and binds an item to it. */
	public interface NdNonScrollListItemAdapter {
		Object createHolder(View view);

		void bindHolder(Object holder, Object item);
	}

	private final Context context;
	private final List items;
	private final int layoutId;
	private final NdNonScrollListItemAdapter itemAdapter;

	public NdNonScrollListAdapter(Context context, List items, int layoutId, NdNonScrollListItemAdapter itemAdapter) {
		this.context = context;
		this.items = items;
		this.layoutId = layoutId;
		this.itemAdapter = itemAdapter;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(layoutId, parent, false);
			view.setTag(itemAdapter.createHolder(view));
		}
		Object holder = view.getTag();
		if (holder instanceof ViewHolder) {
			((ViewHolder) holder).setPosition(position);
		}
		itemAdapter.bindHolder(holder, items.get(position));
		return view;
	}
}
