/*
 * List adapter that draws the header holder's SecondaryUserListEntry items as user rows and drives
 * their loading. The count and the entries come from the holder rather than from ArrayAdapter's
 * own storage. Each row moves an idle entry to loading and calls the holder's loadAvatars, shows a
 * cleared row while loading, and binds the entry and makes the row clickable once the entry is
 * marked loaded, as UserInfoListCallback does.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

final class SecondaryUserListAdapter extends ArrayAdapter {
	
	SecondaryUserListAdapter(ActivityUserListHeaderHolder holder, Context ctx, int resId, int subId) {
		// The super call passes zero resource ids. Rows come from the overridden getCount and
		// getView, which read the holder's items.
		super(ctx, 0, 0);
		owner = holder;
	}
	
	public final int getCount() {
		List holders = owner.items;
		// A null item list counts as zero rows, so the list shows nothing before items are set.
		return ((holders != null) ? holders.size() : 0);
	}
	
	public final long getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		View item;
		UserListItemHolder holder;
		SecondaryUserListEntry data;

		Context ctx = owner.listView.getContext();
		if (convertView == null) {
			item = (NdUserListItem) ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.userListItem, null);
			// The background is applied only when a row is inflated, so reused rows keep the one
			// they already have.
			item.setBackgroundResource(DrawableRes.userListItemBackground);
			holder = new UserListItemHolder((NdUserListItem) item, new SecondaryUserItemBinder(this));
			item.setTag(holder);
		} else {
			item = convertView;
		}

		// A reused row may still carry the click listener and clickable state from an earlier
		// position, so both are reset before this entry's state decides them.
		item.setOnClickListener(null);
		holder = (UserListItemHolder) item.getTag();
		holder.setPosition(position);
		holder.setClickable(false);

		data = owner.getItem(position);
		// The state becomes loading before loadAvatars runs, so a redraw during the request does
		// not start another load for the same entry.
		if (data.loadState == SecondaryUserListEntry.STATE_IDLE) {
			data.loadState = SecondaryUserListEntry.STATE_LOADING;
			owner.loadAvatars();
			holder.clear();
		} else if (SecondaryUserListEntry.STATE_LOADING == data.loadState) {
			holder.clear();
		} else if (SecondaryUserListEntry.STATE_LOADED == data.loadState) {
			// Only loaded rows are bound to data and get the holder as their click listener.
			holder.setClickable(true);
			holder.bind(data);
			item.setOnClickListener(owner);
		}

		return item;
	}

	final ActivityUserListHeaderHolder owner;
}
