/*
 * Backs a plain list of activity members. Each member becomes an entry drawn by a lazily built
 * adapter. requestUserInfo asks ImageLoader for one member's data, using a callback tied to this
 * holder. Clicking a loaded row opens that member's profile. Unlike the header variant, members
 * are kept as given, without removing duplicate ids.
 */
package com.nd.commplatform.request;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityUserListViewHolder implements View.OnClickListener {
	private static final String TAG = "NdActivityUserListViewHolder";

	List<UserListEntry> items = new ArrayList<>();
	private List<ActivityMember> members;

	ListView listView;
	ArrayAdapter<UserListEntry> adapter;

	private ActivityUserListViewHolder(ListView listView, List<ActivityMember> members) {
		this.listView = listView;
		setMembers(members);
	}

	UserListEntry getItem(int position) {
		return items.get(position);
	}

	private void setupAdapter() {
		if (adapter == null) {
			adapter = new UserListAdapter(this, listView.getContext(), 0, 0);
		}
		listView.setAdapter(adapter);
	}

	void requestUserInfo(final UserListEntry entry) {
		UserInfoCallback3 callback = new UserInfoCallback3(this);
		ImageLoader.requestWithId(entry.listItem.getUserId(), 1,
						listView.getContext(),
						callback);
	}

	private void setMembers(List<ActivityMember> members) {
		// Keeps the caller's list reference; a null list leaves items empty.
		this.members = members;
		if (this.members != null) {
			for (int i = 0, count = this.members.size(); i < count; i++) {
				UserListEntry entry = new UserListEntry();
				entry.listItem = this.members.get(i);
				items.add(entry);
			}
		}
	}

	private void ensureAdapter() {
		if (adapter == null) {
			adapter = new UserListAdapter(this, listView.getContext(), 0, 0);
		}
	}

	@Override
	public void onClick(View view) {
		//按下正要放开时响应的事件
		UserListItemHolder viewHolder = (UserListItemHolder) view.getTag();
		if (null != viewHolder) {
			if (viewHolder.isLoaded()) {
				FriendActions.openUserProfile(items.get(viewHolder.getPosition()).listItem.getUserId());
			}
		}
	}
}
