/*
 * List adapter that draws the holder's UserListEntry items as user rows and loads each user's info
 * on demand. The count and the entries come from the holder. An idle row asks the holder for its
 * own user's info and is shown cleared while loading. Once an entry is marked loaded, as
 * UserInfoCallback3 does, the row is bound and made clickable with the holder as its listener.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nd.commplatform.widget.NdUserListItem;

import java.util.List;

final class UserListAdapter extends ArrayAdapter {
	
	UserListAdapter(ActivityUserListViewHolder holder, Context ctx, int resId, int subId) {
		// The super call passes zero resource ids. Rows come from the overridden getCount and
		// getView.
		super(ctx, 0, 0);
		owner = holder;
	}
	
	public final int getCount() {
		List items = owner.items;
		return ((items != null) ? items.size() : 0);
	}
	
	public final long getItemId(int position) {
		return position;
	}
	
	public final View getView(int position, View convertView, ViewGroup parent) {
		View item;
		UserListItemHolder holder;
		UserListEntry data;
		
		Context ctx = owner.listView.getContext();
		if (convertView == null) {
			item = (NdUserListItem) ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.userListItem, null);
			holder = new UserListItemHolder((NdUserListItem) item, new UserItemBinder(this));
			item.setTag(holder);
		} else {
			item = convertView;
		}
		
		// A reused row may keep the click listener and clickable state of an earlier position, so
		// both are reset before the entry state is checked.
		item.setOnClickListener(null);
		holder = (UserListItemHolder) item.getTag();
		holder.setPosition(position);
		holder.setClickable(false);
		
		data = owner.getItem(position);
		if (data.loadState == UserListEntry.STATE_IDLE) {
			// Each idle row starts its own request through requestUserInfo, instead of the batch
			// loadAvatars used by the secondary list.
			owner.requestUserInfo((UserListEntry) owner.items.get(position));
			holder.clear();
			data.loadState = UserListEntry.STATE_LOADING;
		} else if (UserListEntry.STATE_LOADING == data.loadState) {
			holder.clear();
		} else if (UserListEntry.STATE_LOADED == data.loadState) {
			// Only loaded rows are bound and get the holder as their click listener.
			holder.setClickable(true);
			holder.bind(data);
			item.setOnClickListener(owner);
		}
		
		return item;
	}
	
	final ActivityUserListViewHolder owner;
}
