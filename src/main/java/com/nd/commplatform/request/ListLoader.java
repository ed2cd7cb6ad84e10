package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a ListView page by page. The page's ListCallback asks for each page and makes the rows;
 * the reply comes back through deliver. The footer row asks for the next page while the server
 * reports more rows; a list that stays empty shows the blank view.
 */
public class ListLoader {

	private Context context;
	private ListView listView;
	private ListCallback callback;
	private PageState pageState;
	private LayoutInflater inflater;
	private View footerView;
	private View blankView;
	private ViewGroup blankContainer;
	private final List<Object> items = new ArrayList<Object>();
	private final RowAdapter adapter = new RowAdapter();
	private boolean requesting;
	private boolean footerShown;
	private SelectionListener selectionListener;

	/**
	 * Binds the loader to a list; the rows loaded so far are dropped.
	 */
	public final void init(Context context, ListView listView, ListCallback callback, PageState pageState) {
		this.context = context;
		this.listView = listView;
		this.callback = callback;
		this.pageState = pageState;
		inflater = LayoutInflater.from(context);
		items.clear();
		requesting = false;
		pageState.reset();
		if (footerShown) {
			listView.removeFooterView(footerView);
			footerShown = false;
		}
		footerView = callback.createFooterView(inflater);
		footerView.setOnClickListener(new FooterClickListener(this));
		if (blankContainer != null && blankContainer.getParent() instanceof ViewGroup) {
			((ViewGroup) blankContainer.getParent()).removeView(blankContainer);
		}
		blankView = callback.createBlankView(inflater);
		callback.initBlankBackground(blankView);
		blankContainer = new FrameLayout(context);
		blankContainer.addView(blankView);
		blankContainer.setVisibility(View.GONE);
		if (listView.getParent() instanceof ViewGroup) {
			((ViewGroup) listView.getParent()).addView(blankContainer);
		}
		listView.setAdapter(null);
		listView.addFooterView(footerView);
		footerShown = true;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * With selection on, a row click marks that row (one at a time); confirmSelection hands the
	 * marked row to the listener.
	 */
	public final void enableSelection(boolean enabled, SelectionListener listener) {
		selectionListener = enabled ? listener : null;
		listView.setChoiceMode(enabled ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
	}

	final void confirmSelection() {
		int position = listView.getCheckedItemPosition();
		if (selectionListener != null) {
			selectionListener.onSelected(position >= 0 && position < items.size()
					? new SelectionItem[] { new SelectionItem(position, items.get(position)) } : new SelectionItem[0]);
		}
	}

	/** The rows taken so far. */
	final List<Object> getItems() {
		return items;
	}

	/**
	 * Asks for the first page.
	 */
	public final void load() {
		items.clear();
		pageState.reset();
		if (!footerShown) {
			listView.setAdapter(null);
			listView.addFooterView(footerView);
			footerShown = true;
			listView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();
		requestNext();
	}

	/**
	 * Takes the reply for a page: its rows are added when code is 0. A reply that comes after
	 * cancel or for a cancelled callback is dropped.
	 */
	public final void deliver(NdCallbackListener listener, int code, NdPageList pageList) {
		if (!requesting || (listener != null && listener.isCancelled())) {
			return;
		}
		requesting = false;
		if (code == 0 && pageList != null) {
			if (pageList.getList() != null) {
				items.addAll(pageList.getList());
			}
			pageState.pageLoaded(pageList.getTotalCount());
		}
		callback.setFooterLoading(footerView, false);
		// The blank view goes in while the list still counts its footer: a list taken off the
		// screen (a tab switched away) hears no change and would lay out with a stale count.
		if (items.isEmpty()) {
			callback.initBlankText(blankView);
			listView.setEmptyView(blankContainer);
		}
		boolean more = code == 0 && pageList != null && pageState.hasMore(items.size())
				&& pageList.getList() != null && !pageList.getList().isEmpty();
		if (!more && footerShown) {
			listView.removeFooterView(footerView);
			footerShown = false;
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Takes the reply for a page, as deliver does; the rank list hands its pages in under this name.
	 */
	public final void notifyResult(NdCallbackListener listener, int code, NdPageList pageList) {
		deliver(listener, code, pageList);
	}

	/**
	 * Once a page's reply came, the list shows its blank view whenever it holds no rows.
	 */
	public final void bindPage(int code, NdPageList pageList) {
		listView.setEmptyView(blankContainer);
	}

	/**
	 * Whether the footer still offers the next page.
	 */
	public final boolean hasMore() {
		return footerShown;
	}

	/**
	 * Drops the reply on its way, if any.
	 */
	public final void cancel() {
		if (requesting) {
			requesting = false;
			if (footerView != null) {
				callback.setFooterLoading(footerView, false);
			}
		}
	}

	public final void clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	final void requestNext() {
		if (requesting || callback == null) {
			return;
		}
		requesting = true;
		callback.setFooterLoading(footerView, true);
		callback.loadPage(pageState.getNextPage());
	}

	final void onItemClick(View view, int position) {
		if (position >= 0 && position < items.size()) {
			callback.onItemClick(items.get(position), (ViewHolder) view.getTag());
		}
	}

	final class RowAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = callback.createItemView(inflater);
				holder = callback.createViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				callback.clearViewHolder(holder);
			}
			holder.setPosition(position);
			callback.bindItem(holder, items.get(position));
			return convertView;
		}
	}

	static final class FooterClickListener implements View.OnClickListener {
		final ListLoader loader;

		FooterClickListener(ListLoader loader) {
			this.loader = loader;
		}

		@Override
		public final void onClick(View v) {
			loader.requestNext();
		}
	}

	static final class ItemClickListener implements AdapterView.OnItemClickListener {
		final ListLoader loader;

		ItemClickListener(ListLoader loader) {
			this.loader = loader;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			loader.onItemClick(view, position);
		}
	}
}
